/*
 * Feeds a RecyclerView with image files and mixes in banner ad rows at fixed intervals. Each
 * content row decodes its file and wires four taps (view, quick view, download or delete, share)
 * to one OnIteamClickListner. The listener receives an action word, the row position and the
 * adapter-wide path. The caller's status string picks both the download button's icon and whether
 * that button reports "Download" or "Delete".
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.R;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.CommonMethods;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.Const;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class StatusImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries are cast to String file paths when bound, so every content position must hold a
     * String.
     */
    private ArrayList<Object> images;
    /**
     * One shared path passed back with every click; it is the same for every row, not the path of
     * the tapped image.
     */
    private String path;

    private static final int AD_VIEW_HOLDER = 0;
    private static final int CONTENT_VIEW_HOLDER = 1;

    private Context context;
    OnIteamClickListner listner;
    private String status;

    public StatusImageAdapter(Context context, ArrayList<Object> images, String path, OnIteamClickListner listner, String status) {
        this.images = images;
        this.path = path;
        this.context = context;
        this.listner = listner;
        this.status = status;
    }

    @Override
    public int getItemViewType(int position) {
        // Ad rows fall on each multiple of ITEMS_PER_AD that is greater than 1; with a value of 5,
        // positions 5, 10 and 15 show ads and position 0 never does. The row count stays
        // images.size(), so the list entry at an ad position is not shown.
        return (position % Const.ITEMS_PER_AD == 0 && position > 1) ? AD_VIEW_HOLDER : CONTENT_VIEW_HOLDER;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_HOLDER) {
            View v1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.admob_banner_row_item, parent, false);
            return new AdViewHolder(v1);
        } else {
            View v1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_item, null);
            return new ContentViewHolder(v1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);

        switch (viewType) {
            case AD_VIEW_HOLDER:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // Each bind hides the ad view first and then hands it to CommonMethods.loadAd.
                adViewHolder.adView.setVisibility(View.GONE);
                CommonMethods.loadAd(context, adViewHolder.adView);
                break;
            case CONTENT_VIEW_HOLDER:
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                // Decodes the file at full size on every bind; a null result leaves the image view
                // empty.
                Bitmap bitmap = BitmapFactory.decodeFile((String) images.get(position));

                contentViewHolder.imageView.setImageBitmap(bitmap);
                // Recycled holders keep their last background, so with any other status the
                // previous icon stays.
                if (status.equals("online")) {
                    contentViewHolder.img_download.setBackgroundResource(R.drawable.ic_download_black);
                }

                if (status.equals("ofline")) {
                    contentViewHolder.img_download.setBackgroundResource(R.drawable.ic_delete);
                }
                contentViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every callback passes the bind-time position, which indexes the same
                        // images list.
                        listner.onIteamClick(v, "View", position, path);
                    }
                });
                contentViewHolder.img_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listner.onIteamClick(v, "QuickView", position, path);
                    }
                });
                contentViewHolder.img_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a status other than the two known words, a tap on this button
                        // reports nothing.
                        if (status.equals("online")) {
                            listner.onIteamClick(v, "Download", position, path);
                        }
                        if (status.equals("ofline")) {
                            listner.onIteamClick(v, "Delete", position, path);
                        }
                    }
                });
                contentViewHolder.img_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listner.onIteamClick(v, "Share", position, path);
                    }
                });
                break;
        }
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView img_share, img_download, img_view;

        public ContentViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.statusItem_imageView);
            img_share = itemView.findViewById(R.id.img_share);
            img_download = itemView.findViewById(R.id.img_download);
            img_view = itemView.findViewById(R.id.img_view);
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        AdView adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.adView);
        }
    }

    /**
     * Callback for row taps; in this adapter text is one of "View", "QuickView", "Download",
     * "Delete" or "Share".
     */
    public interface OnIteamClickListner {
        public void onIteamClick(View v, String text, int position, String path);
    }
}
