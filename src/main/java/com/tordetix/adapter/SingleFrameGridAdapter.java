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
import com.tordetix.activity.FrameActivity;

/**
 * Frame picker for FrameActivity; the selection is kept in static pos, shared by all instances and
 * not persisted.
 */
public class SingleFrameGridAdapter  extends RecyclerView.Adapter<SingleFrameGridAdapter.ViewHolder>{
    Activity ctx;
    Integer[] data;
    public static int pos=0;




    public SingleFrameGridAdapter(Activity ctx, Integer[] data) {
        this.ctx = ctx;
        this.data = data;
    }

    @Override
    public SingleFrameGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_twoway, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (pos == position) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }
        Glide.with(ctx).load(data[position]).centerCrop().crossFade().into(holder.ivimg);

        holder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is set before the activity call, so the mark moves even if setFrame throws.
                pos = position;

                // Item 0 means no frame; every other index is passed to setFrame as is.
                if (position==0){
                    ((FrameActivity) ctx).removeFrame();
                }else {
                    ((FrameActivity) ctx).setFrame(position);
                }

                // A full rebind is needed because the old and the new selected cells both change.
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
