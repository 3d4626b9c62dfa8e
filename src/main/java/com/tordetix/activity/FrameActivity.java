/*
 * Shows the picture with a frame layer over it, chosen from Constant.frames. Done writes the
 * flattened picture and opens EffectActivity with "iseffect" true. Unlike BaseActivity.onDone, it
 * neither sets a result nor finishes, so this screen stays under EffectActivity.
 */
package com.tordetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.photoeditor.pip.photoeditorpipcamera.R;
import com.photoeditor.pip.photoeditorpipcamera.utils.Constant;
import com.tordetix.adapter.SingleFrameGridAdapter;

public class FrameActivity extends BaseActivity {
    ImageView iv_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_frame, "Frame");
        showPicture(R.id.iv_picture);
        iv_frame = (ImageView) findViewById(R.id.iv_frame);
        // The picture starts with no frame, so the strip marks item 0.
        SingleFrameGridAdapter.pos = 0;
        setStrip(R.id.rv_frame, new SingleFrameGridAdapter(this, Constant.frames));
    }

    /**
     * position indexes Constant.frames, so it must be 0 to 3. The frame view is made visible again
     * in case removeFrame hid it.
     */
    public void setFrame(int position) {
        iv_frame.setImageResource(Constant.frames[position]);
        iv_frame.setVisibility(View.VISIBLE);
    }

    public void removeFrame() {
        iv_frame.setVisibility(View.GONE);
    }

    @Override
    void onDone() {
        // saveAndOpen's result is not checked. If the write fails, nothing opens and the screen
        // stays as it was.
        saveAndOpen(new Intent(this, EffectActivity.class).putExtra("iseffect", true));
    }
}
