package device;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stand-in for the media scanner, whose call-back Robolectric never makes: scanFile reports each
 * file's Uri to the listener at once. Registered in src/test/resources/robolectric.properties.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            // A null callback throws here, unlike Android.
            callback.onScanCompleted(path, Uri.fromFile(new File(path)));
        }
    }
}
