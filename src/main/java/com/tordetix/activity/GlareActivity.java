package com.tordetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.photoeditor.pip.photoeditorpipcamera.R;
import com.photoeditor.pip.photoeditorpipcamera.utils.Constant;
import com.tordetix.adapter.EffectGlareEffectGridAdapter;

/**
 * Lays one glare image over the picture. Done, inherited from BaseActivity, saves the result and
 * opens ShareActivity.
 */
public class GlareActivity extends BaseActivity {
    ImageView iv_glare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_glare, "Glare");
        showPicture(R.id.iv_picture);
        iv_glare = (ImageView) findViewById(R.id.iv_glare);

        // One row, one column per glare image, as EffectActivity lays out its glare grid.
        GridView thumbListView = (GridView) findViewById(R.id.thumbnails);
        thumbListView.setAdapter(new EffectGlareEffectGridAdapter(this, Constant.glareEffectImage, imgPath));
        thumbListView.setNumColumns(Constant.glareEffectImage.length);
        EffectActivity.setDynamicWidth(thumbListView);
    }

    /**
     * glareImg must be a drawable resource id; it is shown over the picture.
     */
    public void applyGlareEffect(int glareImg) {
        // The tests read the glare through getBackground, so it must stay the background rather
        // than the image.
        iv_glare.setVisibility(View.VISIBLE);
        iv_glare.setBackgroundResource(glareImg);
    }
}
