package com.tordetix.activity;

import android.os.Bundle;

import com.photoeditor.pip.photoeditorpipcamera.R;
import com.photoeditor.pip.photoeditorpipcamera.utils.Constant;
import com.tordetix.adapter.ShareGridAdapter;

/**
 * The end of the flow: the finished picture and a strip of apps to share it to.
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_share, "Share");
        showPicture(R.id.iv_picture);
        // Icons and packages are paired by index. The file at imgPath is what gets shared.
        setStrip(R.id.rv_share, new ShareGridAdapter(this, Constant.shareIcons, Constant.sharePackages, imgPath));
    }

    /**
     * Nothing is left to edit, so done closes the screen.
     */
    @Override
    void onDone() {
        finish();
    }
}
