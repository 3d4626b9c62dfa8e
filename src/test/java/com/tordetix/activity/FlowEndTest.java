/*
 * Robolectric tests for the last three screens of the flow. The glare and doodle tests share
 * assertDoneSharesThePicture. It taps done and checks BaseActivity's path: ShareActivity opens
 * with the same "img", the screen finishes with RESULT_OK, and the PNG has lout_picture's size.
 * The doodle test draws through touch events it builds itself. The share test fakes installed apps
 * with ShadowPackageManager to check when a tap sends to the app and when it opens the app's store
 * page.
 */
package com.tordetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.photoeditor.pip.photoeditorpipcamera.R;
import com.photoeditor.pip.photoeditorpipcamera.utils.Constant;
import com.wordpress.priyankvex.paintapp.DrawingView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GlareActivity, DoodleActivity and ShareActivity. */
public class FlowEndTest extends ScreenTest {

    /** Done writes the picture over "img" as PNG, opens ShareActivity and closes with RESULT_OK. */
    static Bitmap assertDoneSharesThePicture(Activity screen, String img) throws Exception {
        // Its width and height are the size the written PNG must have.
        View picture = screen.findViewById(R.id.lout_picture);
        shadowOf(screen).clickMenuItem(R.id.iv_apply);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(img, next.getStringExtra("img"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        return assertPng(img, picture.getWidth(), picture.getHeight());
    }

    @Test
    public void glareIsShownOverThePictureAndSaved() throws Exception {
        String img = photo();
        GlareActivity glare = start(GlareActivity.class, img);
        waitForPicture(glare, R.id.iv_picture);
        GridView grid = (GridView) glare.findViewById(R.id.thumbnails);
        waitFor(() -> grid.getChildCount() == Constant.glareEffectImage.length);
        // Picks the third glare, so the test also covers an index past 0 and 1.
        grid.getChildAt(2).performClick();

        View shown = glare.findViewById(R.id.iv_glare);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertShows(Constant.glareEffectImage[2], shown.getBackground());
        // Waits for the glare view to be laid out, so it is drawn into the saved bitmap.
        waitFor(() -> shown.getWidth() > 0);
        Bitmap saved = assertDoneSharesThePicture(glare, img);
        // The glare changes the centre pixel, so it no longer matches the plain photo colour.
        assertNotEquals(PHOTO_COLOR, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    /**
     * Makes one horizontal stroke at height y. DOWN at x 10 moves the path, MOVE at 60 and UP at
     * 110 extend it, and UP commits the stroke to DrawingView's bitmap and resets the path. All
     * three events share one timestamp.
     */
    static void drag(View view, float y) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {10, 60, 110};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], xs[i], y, 0));
        }
    }

    /**
     * Renders into a fresh transparent bitmap, so 0 means nothing was drawn at that point.
     */
    static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void doodleDrawsInThePickedColourAndIsSaved() throws Exception {
        String img = photo();
        DoodleActivity doodle = start(DoodleActivity.class, img);
        waitForPicture(doodle, R.id.iv_picture);
        DrawingView drawing = (DrawingView) doodle.findViewById(R.id.drawing);
        drag(drawing, 20);
        // The default paint is black and 10 wide, so the point 60,20 lies on the stroke.
        assertEquals(0xFF000000, pixel(drawing, 60, 20));

        // The eraser, with a wide brush: a palette tap goes back to drawing with the last brush size.
        drawing.setErase(true, false);
        // While erasing, the width becomes 60, but lastBrushSize stays at the constructor's 10.
        drawing.setBrushSize(60);
        int green = Constant.pallateColors[4];
        cell(doodle, R.id.rv_pallate, 4).performClick();
        assertEquals(green, drawing.getColor());
        drag(drawing, 60);
        assertEquals(green, pixel(drawing, 60, 60));
        // The point 60,80 is 20 below the stroke. A 10-wide brush reaches only 5 below, so nothing
        // is drawn there. A 60-wide brush would reach 30 below and cover it, so this proves the
        // palette tap restored size 10.
        assertEquals(0, pixel(drawing, 60, 80));
        // Only the tapped cell's circle gets a background. All the others must stay null.
        waitFor(() -> cell(doodle, R.id.rv_pallate, 4).findViewById(R.id.ivCircle).getBackground() != null);
        for (int position = 0; position < Constant.pallateColors.length; position++) {
            if (position != 4) {
                assertNull(cell(doodle, R.id.rv_pallate, position).findViewById(R.id.ivCircle).getBackground());
            }
        }

        Bitmap saved = assertDoneSharesThePicture(doodle, img);
        assertEquals(green, saved.getPixel(60, 60));
        assertEquals(0xFF000000, saved.getPixel(60, 20));
        // No stroke crossed 60,100, so the photo itself shows there in the saved file.
        assertEquals(PHOTO_COLOR, saved.getPixel(60, 100));
    }

    /**
     * Registers a fake activity in packageName as able to handle intent, so the share code finds
     * that app installed.
     */
    static void install(Activity screen, Intent intent, String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".SendActivity";
        ShadowPackageManager packages = shadowOf(screen.getPackageManager());
        packages.addResolveInfoForIntent(intent, app);
    }

    @Test
    public void shareSendsToTheMatchingAppOrOpensItsStorePage() throws Exception {
        String img = photo();
        ShareActivity share = start(ShareActivity.class, img);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");

        // Only some other package handles ACTION_SEND, so tapping the first cell opens the market
        // page for sharePackages[0].
        install(share, send, "org.example.gallery");
        cell(share, R.id.rv_share, 0).performClick();
        Intent store = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + Constant.sharePackages[0]), store.getData());

        // Once sharePackages[0] handles ACTION_SEND, the tap opens a chooser. It wraps a SEND
        // aimed at that package, carrying a file Uri of img.
        install(share, send, Constant.sharePackages[0]);
        cell(share, R.id.rv_share, 0).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Constant.sharePackages[0], sent.getPackage());
        assertEquals(Uri.fromFile(new File(img)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNotNull(share.findViewById(R.id.iv_picture));

        // On a device without a store app, the store page opens in the browser.
        shadowOf(share.getApplication()).checkActivities(true);
        // With checkActivities on, only an intent that something resolves can start. So the https
        // page, handled by the fake browser, is what must open.
        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=" + Constant.sharePackages[1]);
        install(share, new Intent(Intent.ACTION_VIEW, page), "org.example.browser");
        cell(share, R.id.rv_share, 1).performClick();
        assertEquals(page, shadowOf(share).getNextStartedActivity().getData());
    }
}
