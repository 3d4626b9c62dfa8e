/*
 * Turns the filter choices into GPUImage filters. showDialog fills a grid with an
 * EffectGridAdapter over six display names and the FilterType values, paired by index, and hands
 * the listener to that adapter. createFilterForType builds the filter object for one type.
 * EffectActivityTest expects a tapped cell to put that filter on the main picture.
 */
package com.tordetix.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.GridView;

import com.tordetix.activity.EffectActivity;
import com.tordetix.adapter.EffectGridAdapter;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public class GPUImageFilterTools {

    /**
     * Fills grid with a preview of the image at imgPath for each filter, "Original" first, laid out
     * in one row.
     */
    public static void showDialog(Activity context, GridView grid, String imgPath,
                                  OnGpuImageFilterChosenListener listener) {
        // Must match FilterType in count and order, because the two lists are passed side by side.
        // For example, index 1 pairs "Sepia" with SEPIA.
        String[] names = {"Original", "Sepia", "Grayscale", "Invert", "Sketch", "Vignette"};
        grid.setAdapter(new EffectGridAdapter(context, Arrays.asList(names), Arrays.asList(FilterType.values()),
                imgPath, listener));
        // One column per name, six in all, keeps every preview in a single row, which
        // EffectActivity.setDynamicWidth then sizes.
        grid.setNumColumns(names.length);
        EffectActivity.setDynamicWidth(grid);
    }

    /**
     * Each call builds a new filter object, so a filter is never shared between two views.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            // ORIGINAL reaches this default and gets the base GPUImageFilter, which leaves the
            // picture as it is. EffectActivityTest checks for exactly this class, not a subclass.
            default:
                return new GPUImageFilter();
        }
    }

    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    /** In the order of the names that showDialog lists. */
    public enum FilterType {
        /**
         * showDialog passes values() in this declared order, so reordering the constants changes
         * which name labels which filter.
         */
        ORIGINAL, SEPIA, GRAYSCALE, INVERT, SKETCH, VIGNETTE
    }

    /**
     * Adjusts the given filter; none of the filters that showDialog lists takes an adjustment.
     */
    public static class FilterAdjuster {

        /**
         * The constructor keeps nothing, so an adjuster holds no state.
         */
        public FilterAdjuster(GPUImageFilter filter) {
        }
    }
}
