package com.tordetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.photoeditor.pip.photoeditorpipcamera.R;
import com.photoeditor.pip.photoeditorpipcamera.utils.Constant;
import com.tordetix.adapter.FilterForgroundAdapter;
import com.tordetix.adapter.FrameGridAdapter;
import com.tordetix.utils.Utils;

import it.chengdazhi.styleimageview.StyleImageView;

/**
 * Picture in picture: the photo as the background and, smaller, as the foreground, with the chosen
 * frame between them. Each of the two can be given a style of its own.
 */
public class PIPActivity extends BaseActivity {
    ImageView iv_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_pip, "PIP");
        showPicture(R.id.iv_background);
        showPicture(R.id.iv_forground);
        iv_frame = (ImageView) findViewById(R.id.iv_frame);
        // This is 0, the first frame, when nothing is kept under "frame_position". A kept value
        // must stay below pipFrames.length.
        setFrame(Utils.getIntegerFromUserDefaults(this, "frame_position"));

        setStrip(R.id.rv_frame, new FrameGridAdapter(this, Constant.pipFrames));
        setStrip(R.id.rv_forground, new FilterForgroundAdapter(this, Constant.styleModes,
                (StyleImageView) findViewById(R.id.iv_forground), true));
        setStrip(R.id.rv_background, new FilterForgroundAdapter(this, Constant.styleModes,
                (StyleImageView) findViewById(R.id.iv_background), false));
    }

    public void setFrame(int position) {
        iv_frame.setImageResource(Constant.pipFrames[position]);
    }

    @Override
    void onDone() {
        // PIP goes to EffectActivity with "iseffect" false. That screen then leads on to
        // DoodleActivity rather than GlareActivity.
        saveAndOpen(new Intent(this, EffectActivity.class).putExtra("iseffect", false));
    }
}
