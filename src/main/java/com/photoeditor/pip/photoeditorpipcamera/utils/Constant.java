package com.photoeditor.pip.photoeditorpipcamera.utils;

import com.photoeditor.pip.photoeditorpipcamera.R;

import java.util.Arrays;
import java.util.List;

import it.chengdazhi.styleimageview.StyleImageView;

public class Constant {
    /**
     * The glare grids take one column per item, so adding an image here widens both grids.
     */
    public static int[] glareEffectImage = {R.drawable.glare_1, R.drawable.glare_2, R.drawable.glare_3};

    /** Frames of the PIP screen, drawn between the background and the foreground. */
    public static Integer[] pipFrames = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};

    /** Frames of the frame screen; item 0 means no frame. */
    public static Integer[] frames = {R.drawable.frame_none, R.drawable.frame_1, R.drawable.frame_2,
            R.drawable.frame_3};

    /** StyleImageView modes; item 0, mode -1, is no style. */
    public static List<Integer> styleModes = Arrays.asList(-1, StyleImageView.GREY_SCALE,
            StyleImageView.INVERT, StyleImageView.SEPIA);

    /** Thumbnails of styleModes, one for each mode. */
    public static int[] filterImages = {R.drawable.style_0, R.drawable.style_1, R.drawable.style_2,
            R.drawable.style_3};

    /**
     * Opaque ARGB colours, one palette cell each. Item 0 is black, the colour DrawingView starts
     * with.
     */
    public static int[] pallateColors = {0xFF000000, 0xFFFFFFFF, 0xFFF44336, 0xFFFFEB3B, 0xFF4CAF50,
            0xFF2196F3, 0xFF9C27B0};

    /** Share icons and, at the same index, the package of the app that each one shares to. */
    public static Integer[] shareIcons = {R.drawable.share_1, R.drawable.share_2, R.drawable.share_3,
            R.drawable.share_4};
    /**
     * This must stay as long as shareIcons. A share cell sends to the package at its own index, or
     * opens that package's store page when no installed app of that package takes the picture.
     */
    public static String[] sharePackages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android",
            "com.twitter.android"};
}
