package com.tordetix.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.photoeditor.pip.photoeditorpipcamera.R;

import java.io.File;
import java.util.List;

/**
 * Grid of share targets. dataText[position] is a lowercase fragment matched against installed
 * package and activity names, and it is also used as the store id when nothing matches.
 */
public class ShareGridAdapter extends RecyclerView.Adapter<ShareGridAdapter.ViewHolder> {
    Activity ctx;
    Integer[] data;
    String[] dataText;
    String imgPath;

    /**
     * data and dataText must be parallel arrays, since the click handler indexes dataText by the
     * same position.
     */
    public ShareGridAdapter(Activity ctx, Integer[] data, String[] dataText, String imgPath) {
        this.ctx = ctx;
        this.data = data;
        this.dataText = dataText;
        this.imgPath = imgPath;
    }

    @Override
    public ShareGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_share, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


         holder.ivimg.setBackgroundResource(data[position]);

        holder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntent(dataText[position], imgPath);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivimg;
        RelativeLayout lout_main;

        public ViewHolder(View itemView) {
            super(itemView);
            this.ivimg = (ImageView) itemView.findViewById(R.id.ivimg);
            this.lout_main = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }

    private void initShareIntent(String type, String path) {
        boolean found = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

// gets the list of activities that can handle the share intent.
        List<ResolveInfo> resInfo = ctx.getPackageManager().queryIntentActivities(share, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                // The first match wins, so a fragment that fits several apps picks whichever the
                // package manager lists first.
                if (info.activityInfo.packageName.toLowerCase().contains(type) ||
                        info.activityInfo.name.toLowerCase().contains(type)) {
                    share.putExtra(Intent.EXTRA_SUBJECT, "subject");
                    share.putExtra(Intent.EXTRA_TEXT, "your text");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }
            // With no matching app, the store page for type is opened instead and no share is
            // sent; link opens it where no app handles market: URIs.
            if (!found) {

                String link = "https://play.google.com/store/apps/details?id=" + type;
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse("market://details?id=" + type));
                try {
                    ctx.startActivity(in);
                } catch (ActivityNotFoundException e) {
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
                return;
            }

            // Even with setPackage applied, the chooser is shown.
            ctx.startActivity(Intent.createChooser(share, "Select"));
        }
    }


}
