package com.tordetix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.photoeditor.pip.photoeditorpipcamera.R;
import com.tordetix.activity.EffectActivity;
import com.tordetix.utils.GPUImageFilterTools;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Grid of GPUImage filter previews. Item 0 shows the unfiltered image, and every other item shows
 * the same image with filters.get(position) applied.
 */
public class EffectGridAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context ctx;
    List<String> names;
    String path;
    /**
     * Shared by all instances; it marks the selected cell and is only updated on click.
     */
    public static int pos = 0;
    GPUImageFilterTools.OnGpuImageFilterChosenListener listener;
    List<GPUImageFilterTools.FilterType> filters;

    private GPUImageFilter mFilter;


    public EffectGridAdapter(Context ctx, List<String> names, List<GPUImageFilterTools.FilterType> filters, String path, GPUImageFilterTools.OnGpuImageFilterChosenListener listener) {
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ctx = ctx;
        this.names = names;
        this.path = path;
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so item ids cannot tell the cells apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder Holder;
        if (convertView == null) {
            Holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_effect,
                    null);
            Holder.ivimg = (GPUImageView) convertView.findViewById(R.id.ivimg);
            Holder.ivSelected = (ImageView) convertView.findViewById(R.id.ivSelected);
            Holder.tvName= (TextView) convertView.findViewById(R.id.tvName);
            Holder.lout_main = (LinearLayout) convertView.findViewById(R.id.lout_main);
            convertView.setTag(Holder);

        } else {
            Holder = (ViewHolder) convertView.getTag();
        }

        try {

            if (position == pos) {
                Holder.ivSelected.setVisibility(View.VISIBLE);


            } else {
                Holder.ivSelected.setVisibility(View.GONE);

            }
            Holder.tvName.setText(names.get(position));
            // The loads below may end after this cell is bound again for another position; their
            // callbacks then drop the late result.
            Holder.position = position;
            // Cell 0 gets the plain image with no filter, matching the setDefaultImage call on
            // click.
            if (position == 0) {
                // Memory and disk caching are both off, so the file at path is decoded again on
                // every bind.
                Glide
                        .with(ctx)
                        .load(path)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                if (Holder.position != position) {
                                    return;
                                }
                                Holder.ivimg.setImage(resource);
                                // A recycled cell may still hold another item's filter.
                                Holder.ivimg.setFilter(new GPUImageFilter());
                            }
                        });
            } else {
                Glide
                        .with(ctx)
                        .load(path)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                if (Holder.position != position) {
                                    return;
                                }
                                Holder.ivimg.setImage(resource);


                                // mFilter is never assigned in this class, so it stays null and
                                // this branch always sets a fresh filter.
                                if (mFilter == null || (filters.get(position) != null && !mFilter.getClass().equals(filters.get(position).getClass()))) {
                                    Log.e("filter", String.valueOf( filters.get(position)));
                                    Holder.ivimg.setFilter(GPUImageFilterTools.createFilterForType(ctx, filters.get(position)));
                                    Holder.ivimg.requestRender();
                                }

                            }
                        });
            }
            Holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos=position;
                    notifyDataSetChanged();
                    if (position == 0) {
                        // ctx must be an EffectActivity for a tap on item 0; other taps go to
                        // listener.
                        ((EffectActivity) ctx).setDefaultImage();
                    } else {
                        // A new filter instance is built on each tap rather than reusing the one
                        // shown in the preview.
                        listener.onGpuImageFilterChosenListener(GPUImageFilterTools.createFilterForType(ctx, filters.get(position)));
                    }
                }
            });
        } catch (Exception e) {

        }
        return convertView;
    }

    class ViewHolder {
        GPUImageView ivimg;
        ImageView ivSelected;
        LinearLayout lout_main;
        TextView tvName;
        int position;
    }

}
