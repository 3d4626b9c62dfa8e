/*
 * Drives the start of the editing flow through Robolectric: picking a photo on the home screen,
 * choosing frames and styles in the two editors, and pressing done to reach the filter screen.
 * Tests click cells of RecyclerView strips through cell() and poll the main looper with waitFor
 * until loads and layouts settle. Each choice is checked both on the views and in the stored user
 * defaults. One test starts a second screen to see a stored frame come back.
 */
package com.tordetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.photoeditor.pip.photoeditorpipcamera.R;
import com.photoeditor.pip.photoeditorpipcamera.utils.Constant;
import com.tordetix.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import it.chengdazhi.styleimageview.StyleImageView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity, PIPActivity and FrameActivity. */
public class FlowStartTest extends ScreenTest {

    @Test
    public void pickedPhotoOpensTheEditorOnACopy() throws Exception {
        HomeActivity home = start(HomeActivity.class, new Intent());
        ShadowActivity shadow = shadowOf(home);
        byte[] photo = "picked photo".getBytes();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        int[] buttons = {R.id.btn_pip, R.id.btn_frame};
        Class<?>[] editors = {PIPActivity.class, FrameActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // The stream is registered again on each pass because a stream can be read only once,
            // and the first copy would leave nothing for the second.
            shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
            home.findViewById(buttons[i]).performClick();
            Intent pick = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

            Intent editor = shadow.getNextStartedActivity();
            assertEquals(editors[i].getName(), editor.getComponent().getClassName());
            // The "img" extra is a file path whose bytes equal the picked photo, so the editor is
            // handed a copy rather than the content Uri.
            assertArrayEquals(photo, Files.readAllBytes(Paths.get(editor.getStringExtra("img"))));
        }

        home.findViewById(R.id.btn_pip).performClick();
        // A cancelled pick must start no editor, so the queue of started activities stays empty.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }


    /**
     * True when the ivSelected mark of the cell is visible; cell() waits for the strip's layout
     * first, so this can be polled inside waitFor.
     */
    static boolean marked(Activity screen, int stripId, int position) throws Exception {
        return cell(screen, stripId, position).findViewById(R.id.ivSelected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pipFrameIsShownMarkedAndKeptForTheNextStart() throws Exception {
        String img = photo();
        PIPActivity pip = start(PIPActivity.class, img);
        cell(pip, R.id.rv_frame, 2).performClick();
        assertShows(Constant.pipFrames[2], ((ImageView) pip.findViewById(R.id.iv_frame)).getDrawable());
        assertEquals(2, Utils.getIntegerFromUserDefaults(pip, "frame_position"));
        // Polled because the strip redraws its cells after the click; positions 0 and 1 must be
        // unmarked, so exactly one frame carries the mark.
        waitFor(() -> marked(pip, R.id.rv_frame, 2) && !marked(pip, R.id.rv_frame, 0)
                && !marked(pip, R.id.rv_frame, 1));

        // A fresh screen on the same photo shows frame 2 again, taken from the stored
        // "frame_position".
        PIPActivity next = start(PIPActivity.class, img);
        assertShows(Constant.pipFrames[2], ((ImageView) next.findViewById(R.id.iv_frame)).getDrawable());
    }

    /**
     * True when the cell's background is a ColorDrawable of light grey, the highlight the style
     * strips use.
     */
    static boolean greyed(Activity screen, int stripId, int position) throws Exception {
        return ((ColorDrawable) cell(screen, stripId, position).getBackground()).getColor() == Color.LTGRAY;
    }

    @Test
    public void pipStyleAppliesToItsOwnViewAndMarksItsCellAlone() throws Exception {
        PIPActivity pip = start(PIPActivity.class, photo());
        StyleImageView foreground = (StyleImageView) pip.findViewById(R.id.iv_forground);
        StyleImageView background = (StyleImageView) pip.findViewById(R.id.iv_background);

        cell(pip, R.id.rv_forground, 2).performClick();
        assertEquals(Constant.styleModes.get(2).intValue(), foreground.getMode());
        assertNotNull(foreground.getColorFilter());
        assertNull(background.getColorFilter());
        assertEquals(2, Utils.getIntegerFromUserDefaults(pip, "filter_forground_position"));
        waitFor(() -> greyed(pip, R.id.rv_forground, 2) && marked(pip, R.id.rv_forground, 2));
        for (int position : new int[]{0, 1, 3}) {
            assertEquals(false, greyed(pip, R.id.rv_forground, position) || marked(pip, R.id.rv_forground, position));
        }

        // Position 0 clears the style, so the mode returns to -1, which StyleImageView treats as
        // no style, and the filter is removed.
        cell(pip, R.id.rv_forground, 0).performClick();
        assertEquals(-1, foreground.getMode());
        assertNull(foreground.getColorFilter());

        cell(pip, R.id.rv_background, 3).performClick();
        assertEquals(Constant.styleModes.get(3).intValue(), background.getMode());
        assertNotNull(background.getColorFilter());
        // The foreground stays unfiltered from the step above, showing that each strip touches
        // only its own view.
        assertNull(foreground.getColorFilter());
        assertEquals(3, Utils.getIntegerFromUserDefaults(pip, "filter_background_position"));
    }

    @Test
    public void frameCellShowsItsFrameAndItemZeroRemovesIt() throws Exception {
        FrameActivity frame = start(FrameActivity.class, photo());
        ImageView shown = (ImageView) frame.findViewById(R.id.iv_frame);
        cell(frame, R.id.rv_frame, 2).performClick();
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertShows(Constant.frames[2], shown.getDrawable());

        cell(frame, R.id.rv_frame, 0).performClick();
        // Item zero hides the frame view altogether rather than leaving it visible.
        assertEquals(View.GONE, shown.getVisibility());
    }

    @Test
    public void doneWritesThePictureAndOpensTheFilters() throws Exception {
        // Each editor gets its own photo file because done overwrites the file at its img path.
        String[] imgs = {photo(), photo()};
        Activity[] editors = {start(PIPActivity.class, imgs[0]), start(FrameActivity.class, imgs[1])};
        int[] pictures = {R.id.iv_background, R.id.iv_picture};
        for (int i = 0; i < editors.length; i++) {
            String img = imgs[i];
            Activity editor = editors[i];
            // Waiting for the picture gives lout_picture a laid-out size before done saves it.
            waitForPicture(editor, pictures[i]);
            View picture = editor.findViewById(R.id.lout_picture);
            shadowOf(editor).clickMenuItem(R.id.iv_apply);

            Intent next = shadowOf(editor).getNextStartedActivity();
            assertEquals(EffectActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(img, next.getStringExtra("img"));
            // The default is the opposite of the expected value, so a missing extra fails: PIP
            // expects false against a default of true, and Frame expects true against a default of
            // false.
            assertEquals(i == 1, next.getBooleanExtra("iseffect", i != 1));
            // The saved file must be a PNG of the size of lout_picture, the area that was laid out
            // on screen.
            assertPng(img, picture.getWidth(), picture.getHeight());
        }
    }
}
