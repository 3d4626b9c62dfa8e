package com.tordetix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.photoeditor.pip.photoeditorpipcamera.R;
import com.tordetix.activity.EffectActivity;

/**
 * Same layout as the glare grid for GlareActivity, but taps go to EffectActivity.applyGlareEffect,
 * so ctx must be an EffectActivity.
 */
public class GlareEffectGridAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Activity ctx;
    public static int pos = 0;
    int[] data;

    String path;

    public GlareEffectGridAdapter(Activity ctx, int[] data, String path) {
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
            // The selection mark is always hidden; pos is never read or written here.
            Holder.ivSelected.setVisibility(View.GONE);

            Holder.ivimg.setBackgroundResource(data[position]);

            Holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EffectActivity) ctx).applyGlareEffect(data[position]);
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
