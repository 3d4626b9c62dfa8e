/*
 * Tests EffectActivity under Robolectric, starting it with "img" and "iseffect" extras. The tests
 * check four things. Filter cells set the main picture's filter and mark only the chosen cell. The
 * glare tab swaps the grid to glare cells. Done writes the flattened PNG and opens GlareActivity
 * or DoodleActivity for a result with request code 2. An OK result from that screen closes this
 * one with OK.
 */
package com.tordetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.photoeditor.pip.photoeditorpipcamera.R;
import com.photoeditor.pip.photoeditorpipcamera.utils.Constant;
import com.tordetix.adapter.GlareEffectGridAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EffectActivityTest extends ScreenTest {

    /**
     * Blocks until rl_content_root is laid out 40 pixels wide, so the drawing and saving in each
     * test work on a real size.
     */
    EffectActivity startEffect(String img, boolean iseffect) throws Exception {
        EffectActivity screen = start(EffectActivity.class, new Intent().putExtra("img", img).putExtra("iseffect", iseffect));
        View content = screen.findViewById(R.id.rl_content_root);
        waitFor(() -> content.getWidth() == 40);
        return screen;
    }

    /**
     * position is a child index of the grid, so this holds only while every cell is on screen.
     */
    static boolean marked(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.ivSelected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void filterCellSetsItsFilterAndOriginalPutsThePassThroughBack() throws Exception {
        EffectActivity screen = startEffect(photo(), false);
        GridView grid = (GridView) screen.findViewById(R.id.thumbnails);
        GPUImageView picture = (GPUImageView) screen.findViewById(R.id.iv_mov);
        // Six cells, one for each FilterType.
        waitFor(() -> grid.getChildCount() == 6);
        assertEquals("Original", grid.getAdapter().getItem(0));

        grid.getChildAt(1).performClick();
        assertTrue(picture.getFilter() instanceof GPUImageSepiaToneFilter);
        waitFor(() -> marked(grid, 1) && !marked(grid, 0));

        // Original must give exactly GPUImageFilter, which is why the class is compared and not
        // tested with instanceof.
        grid.getChildAt(0).performClick();
        assertEquals(GPUImageFilter.class, picture.getFilter().getClass());
        grid.getChildAt(1).performClick();
        assertTrue(picture.getFilter() instanceof GPUImageSepiaToneFilter);

        // A cell that showed Sepia and is bound again as Original shows the plain picture.
        View cell = grid.getAdapter().getView(1, null, grid);
        GPUImageView preview = (GPUImageView) cell.findViewById(R.id.ivimg);
        waitFor(() -> preview.getFilter() instanceof GPUImageSepiaToneFilter);
        // Passing the cell as convertView rebinds that same view to position 0.
        grid.getAdapter().getView(0, cell, grid);
        waitFor(() -> preview.getFilter().getClass() == GPUImageFilter.class);
    }

    @Test
    public void glareCellShowsItsGlareOverThePicture() throws Exception {
        EffectActivity screen = startEffect(photo(), false);
        GridView grid = (GridView) screen.findViewById(R.id.thumbnails);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lout_tab).getVisibility());

        // Tapping the glare tab must replace the filter adapter in the same grid with
        // GlareEffectGridAdapter.
        screen.findViewById(R.id.lout_glare).performClick();
        assertTrue(grid.getAdapter() instanceof GlareEffectGridAdapter);
        waitFor(() -> grid.getChildCount() == Constant.glareEffectImage.length);
        grid.getChildAt(1).performClick();

        View glare = screen.findViewById(R.id.iv_glare);
        assertEquals(View.VISIBLE, glare.getVisibility());
        assertShows(Constant.glareEffectImage[1], glare.getBackground());
    }

    @Test
    public void doneWritesTheFlattenedPictureAndOpensTheNextScreen() throws Exception {
        // Runs the done flow once for each mode, each time with a fresh photo file.
        for (boolean iseffect : new boolean[]{false, true}) {
            String img = photo();
            EffectActivity screen = startEffect(img, iseffect);
            // Without a glare, the file holds the picture itself, drawn once it is laid out.
            if (!iseffect) {
                screen.applyGlareEffect(Constant.glareEffectImage[0]);
            }
            ShadowActivity shadow = shadowOf(screen);
            shadow.clickMenuItem(R.id.iv_apply);
            waitFor(() -> shadow.peekNextStartedActivityForResult() != null);

            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            assertEquals(iseffect ? GlareActivity.class.getName() : DoodleActivity.class.getName(),
                    next.intent.getComponent().getClassName());
            // Request code 2 is also the code that okFromTheNextScreenClosesWithOk feeds back.
            assertEquals(2, next.requestCode);
            assertEquals(img, next.intent.getStringExtra("img"));
            assertEquals(iseffect, next.intent.getBooleanExtra("iseffect", false));
            // The file must be a 40 by 30 PNG. Its centre pixel, at 20 by 15, shows whether a
            // glare was drawn into it.
            int saved = assertPng(img, 40, 30).getPixel(20, 15);
            if (iseffect) {
                assertEquals(PHOTO_COLOR, saved);
            } else {
                assertNotEquals(PHOTO_COLOR, saved);
            }
            // Once saving is done, the loader must be hidden again.
            assertEquals(View.GONE, screen.findViewById(R.id.img_save_loader).getVisibility());
        }
    }

    @Test
    public void okFromTheNextScreenClosesWithOk() throws Exception {
        EffectActivity screen = startEffect(photo(), false);
        screen.onActivityResult(2, Activity.RESULT_OK, new Intent());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries "iseffect" true even though this screen was started with false.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("iseffect", false));

        EffectActivity withoutData = startEffect(photo(), false);
        // Null data still closes the screen with RESULT_OK, but then no result intent is set.
        withoutData.onActivityResult(2, Activity.RESULT_OK, null);
        assertTrue(withoutData.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(withoutData).getResultCode());
        assertNull(shadowOf(withoutData).getResultIntent());
    }
}
