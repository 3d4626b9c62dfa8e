/*
 * Shows the picture under a DrawingView with a strip of colours from Constant.pallateColors. Done
 * comes from BaseActivity: it flattens the picture and the drawing into the file at "img" and
 * opens ShareActivity.
 */
package com.tordetix.activity;

import android.os.Bundle;

import com.photoeditor.pip.photoeditorpipcamera.R;
import com.photoeditor.pip.photoeditorpipcamera.utils.Constant;
import com.tordetix.adapter.NormalColorPallateAdapter;
import com.wordpress.priyankvex.paintapp.DrawingView;

public class DoodleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_doodle, "Doodle");
        showPicture(R.id.iv_picture);
        DrawingView drawingView = (DrawingView) findViewById(R.id.drawing);
        // The adapter is given the DrawingView itself, and FlowEndTest expects a tapped cell to
        // set its colour on that view.
        setStrip(R.id.rv_pallate, new NormalColorPallateAdapter(this, Constant.pallateColors, drawingView));
    }
}
