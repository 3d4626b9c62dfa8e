package it.chengdazhi.styleimageview;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the StyleImageView library, which no registry here serves: an ImageView that draws
 * its picture through the colour matrix of the chosen mode. Mode -1 is no style.
 */
public class StyleImageView extends ImageView {
    public static final int GREY_SCALE = 0;
    public static final int INVERT = 1;
    public static final int SEPIA = 2;

    private int mode = -1;

    public StyleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMode() {
        return mode;
    }

    public StyleImageView setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public void updateStyle() {
        ColorMatrix matrix = new ColorMatrix();
        if (mode == INVERT) {
            matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
        } else {
            matrix.setSaturation(0);
            if (mode == SEPIA) {
                ColorMatrix tint = new ColorMatrix();
                tint.setScale(1f, 0.9f, 0.7f, 1f);
                matrix.postConcat(tint);
            }
        }
        setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public void clearStyle() {
        mode = -1;
        clearColorFilter();
    }
}
