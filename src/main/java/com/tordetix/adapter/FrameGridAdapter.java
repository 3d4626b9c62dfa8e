package com.tordetix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.photoeditor.pip.photoeditorpipcamera.R;
import com.tordetix.activity.PIPActivity;
import com.tordetix.utils.Utils;

/**
 * Frame picker for PIPActivity; the chosen index is stored under "frame_position" so the selection
 * survives restarts.
 */
public class FrameGridAdapter  extends RecyclerView.Adapter<FrameGridAdapter.ViewHolder>{
    Activity ctx;
    Integer[] data;




    public FrameGridAdapter(Activity ctx, Integer[] data) {
        this.ctx = ctx;
        this.data = data;
    }

    @Override
    public FrameGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_twoway, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The selection is read from stored preferences on every bind instead of being cached in a
        // field.
        if ( Utils.getIntegerFromUserDefaults(ctx, "frame_position")==position){
            holder.ivSelected.setVisibility(View.VISIBLE);
        }else {
            holder.ivSelected.setVisibility(View.GONE);
        }
        Glide.with(ctx).load(data[position]).centerCrop().crossFade().into(holder.ivimg);

        holder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is saved before setFrame is called, so the stored value is updated
                // even if setFrame throws.
                Utils.saveIntegerToUserDefaults(ctx, "frame_position",position);
                // ctx must be a PIPActivity, or this cast throws when an item is tapped.
                ((PIPActivity) ctx).setFrame(position);

                // Rebinding all cells moves the selection mark from the old cell to the new one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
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
