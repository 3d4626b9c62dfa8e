package device;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for the GPU read-back, which Robolectric lacks (no GL thread renders here): capture()
 * gives back a copy of the image last set. Registered in src/test/resources/robolectric.properties.
 */
@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    private Bitmap image;

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
        reflector(GPUImageViewReflector.class, realViewGroup).setImage(bitmap);
    }

    @Implementation
    protected Bitmap capture() {
        // Gives the unfiltered image, unlike GPUImageView's rendered, filtered capture.
        return image.copy(Bitmap.Config.ARGB_8888, false);
    }

    @ForType(GPUImageView.class)
    interface GPUImageViewReflector {
        @Direct
        void setImage(Bitmap bitmap);
    }
}
