package com.tordetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: a photo file, the start of a screen, and waiting for its loads. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Opaque red in ARGB.
     */
    static final int PHOTO_COLOR = 0xFFFF0000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 40 x 30 red PNG, as the file that HomeActivity's copy holds. */
    String photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOR);
        File file = folder.newFile();
        FileOutputStream output = new FileOutputStream(file);
        // PNG is lossless, so the quality of 100 does not change the file.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        output.close();
        return file.getPath();
    }

    static <T extends Activity> T start(Class<T> screen, String img) {
        // "img" is the extra that holds the photo path.
        return start(screen, new Intent().putExtra("img", img));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Idles the main looper, where Glide's loads, AsyncTasks and layout passes end, until done. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 1000 rounds, each idling 20 ms of looper time and sleeping 5 ms of real time for
        // threads off the looper.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // A condition that never becomes true fails here.
        assertTrue(done.call());
    }

    /** Waits until the picture of a screen is loaded and laid out. */
    static void waitForPicture(Activity screen, int imageViewId) throws Exception {
        ImageView picture = (ImageView) screen.findViewById(imageViewId);
        // A width above zero means a layout pass has run.
        waitFor(() -> picture.getDrawable() != null && picture.getWidth() > 0);
    }

    /** The item view at position of a strip, once the strip is laid out after its last change. */
    static View cell(Activity screen, int stripId, int position) throws Exception {
        RecyclerView strip = (RecyclerView) screen.findViewById(stripId);
        // A position has no holder until it is bound and laid out.
        waitFor(() -> strip.findViewHolderForAdapterPosition(position) != null);
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    static void assertShows(int drawableId, Drawable drawable) {
        // Drawables loaded from the same resource share one ConstantState, so identity shows which
        // resource is displayed.
        assertSame(RuntimeEnvironment.getApplication().getDrawable(drawableId).getConstantState(),
                drawable.getConstantState());
    }

    /** Asserts that the file at path is a PNG of the given size, and gives it. */
    static Bitmap assertPng(String path, int width, int height) throws Exception {
        byte[] signature = new byte[4];
        FileInputStream input = new FileInputStream(path);
        // A file shorter than four bytes leaves zeros that fail the check below.
        input.read(signature);
        input.close();
        // The first four bytes of the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, signature);
        // decodeFile gives null for an unreadable file, so the size checks then throw.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
        return bitmap;
    }

    /** Glide keeps one instance across tests, while each test has an application of its own. */
    @After
    public void tearDownGlide() throws Exception {
        // tearDown is private and static, hence reflection and a null receiver.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }
}
