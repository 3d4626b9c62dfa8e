package com.tordetix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.photoeditor.pip.photoeditorpipcamera.R;
import com.tordetix.activity.GlareActivity;

/**
 * Grid of glare thumbnails for GlareActivity; each cell shows one drawable from data and sends
 * that resource id back to the activity when tapped.
 */
public class EffectGlareEffectGridAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Activity ctx;
    public static int pos = 0;
    int[] data;

    String path;

    /**
     * ctx must be a GlareActivity, because the click handler casts it to that type.
     */
    public EffectGlareEffectGridAdapter(Activity ctx, int[] data, String path) {
        this.inflater = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.ctx = ctx;
        this.data = data;
        this.path = path;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder Holder;
        if (convertView == null) {
            Holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_twoway,
                    null);
            Holder.ivimg = (ImageView) convertView.findViewById(R.id.ivimg);
            Holder.ivSelected = (ImageView) convertView.findViewById(R.id.ivSelected);
            Holder.lout_main = (RelativeLayout) convertView.findViewById(R.id.lout_main);
            convertView.setTag(Holder);

        } else {
            Holder = (ViewHolder) convertView.getTag();
        }

        try {
            // The selection mark is always hidden here, so pos never affects what this grid shows.
            Holder.ivSelected.setVisibility(View.GONE);

            Holder.ivimg.setBackgroundResource(data[position]);

            // A new listener is set on every bind, so a recycled cell always applies the drawable
            // of its current position.
            Holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GlareActivity) ctx).applyGlareEffect(data[position]);
                }
            });
        } catch (Exception e) {

        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivimg, ivSelected;
        RelativeLayout lout_main;
    }

}
