package com.tordetix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.photoeditor.pip.photoeditorpipcamera.R;
import com.photoeditor.pip.photoeditorpipcamera.utils.Constant;
import com.tordetix.utils.Utils;

import it.chengdazhi.styleimageview.StyleImageView;

import java.util.List;

/**
 * Filter strip for a StyleImageView. The selected position is persisted under a separate key for
 * foreground and for background, chosen by isForground.
 */
public class FilterForgroundAdapter extends RecyclerView.Adapter<FilterForgroundAdapter.ViewHolder>{
    LayoutInflater inflater;
    Activity ctx;
    List<Integer> data;
    boolean isForground;

    StyleImageView image;

    public FilterForgroundAdapter(Activity ctx, List<Integer> data, StyleImageView image, boolean  isForground) {
        this.inflater = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.ctx = ctx;
        this.data = data;
        this.image = image;
        this.isForground = isForground;
    }

    @Override
    public FilterForgroundAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_twoway, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {

            if (isForground){
                if (Utils.getIntegerFromUserDefaults(ctx, "filter_forground_position")==position){
                    holder.ivSelected.setVisibility(View.VISIBLE);
                }else {
                    holder.ivSelected.setVisibility(View.GONE);
                }
            }else {

                if (Utils.getIntegerFromUserDefaults(ctx, "filter_background_position")==position){
                    holder.ivSelected.setVisibility(View.VISIBLE);
                }else {
                    holder.ivSelected.setVisibility(View.GONE);
                }
            }


            // The gray highlight marks the cell of the current style and is cleared on every
            // other cell. The bounds check guards data.get. A mode of -1 counts as item 0, the
            // no-style entry.
            if ((position < data.size() && image.getMode() == data.get(position)) || (position == 0 && image.getMode() == -1)) {
                holder.lout_main.setBackgroundColor(Color.LTGRAY);
            } else {
                holder.lout_main.setBackgroundColor(Color.TRANSPARENT);
            }

            // Constant.filterImages must have at least data.size() entries, or binding throws and
            // the catch swallows it.
            holder.ivimg.setImageResource(Constant.filterImages[position]);

            holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isForground){
                        Utils.saveIntegerToUserDefaults(ctx, "filter_forground_position",position);
                    }else {
                        Utils.saveIntegerToUserDefaults(ctx, "filter_background_position",position);
                    }

                    // Item 0 means no style, so it clears the image style instead of setting a
                    // mode.
                    if (position == 0) {
                        image.clearStyle();
                    } else {
                        image.setMode(data.get(position)).updateStyle();
                    }
                    // The whole list is rebound so the saved position and the gray highlight are
                    // redrawn on every cell.
                    notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivimg, ivSelected;
        RelativeLayout lout_main;
        public ViewHolder(View itemView) {
            super(itemView);
            this.ivimg = (ImageView) itemView.findViewById(R.id.ivimg);
            this.ivSelected = (ImageView) itemView.findViewById(R.id.ivSelected);
            this.lout_main = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }
}
