package com.tordetix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.photoeditor.pip.photoeditorpipcamera.R;
import com.tordetix.utils.CircleView;
import com.wordpress.priyankvex.paintapp.DrawingView;

/**
 * Color palette for a DrawingView; each cell is a circle in data[position], and the current brush
 * color is ringed.
 */
public class NormalColorPallateAdapter extends RecyclerView.Adapter<NormalColorPallateAdapter.ViewHolder> {
    LayoutInflater inflater;
    Activity ctx;
    int[] data;
    DrawingView image;


    public NormalColorPallateAdapter(Activity ctx, int[] data, DrawingView image) {
        this.inflater = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.ctx = ctx;
        this.data = data;
        this.image = image;
    }

    @Override
    public NormalColorPallateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_normalpallate, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // The ring is matched by exact ARGB value, so a color that differs only in alpha is
            // not ringed.
            if ( image.getColor() == data[position]){
                holder.ivCircle.setBackgroundResource(R.drawable.pallet);
            }else {
                // 0 removes the background, which clears a ring left on a recycled holder.
                holder.ivCircle.setBackgroundResource(0);
            }
            holder.ivCircle.setCircleColor(data[position]);


            holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Choosing a color also leaves erase mode and restores the last brush size, so
                    // a tap after erasing starts drawing again.
                    image.setColor(data[position]);
                    image.setErase(false,false);
                    image.setBrushSize(image.getLastBrushSize());
                    // A full rebind is needed because both the old and the new colored cells
                    // change.
                    notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return data.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CircleView ivCircle;
        RelativeLayout lout_main;
        public ViewHolder(View itemView) {
            super(itemView);
            this.ivCircle = (CircleView) itemView.findViewById(R.id.ivCircle);
            this.lout_main = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }
}
