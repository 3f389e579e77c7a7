/*
 * Feeds a RecyclerView with video files, showing one thumbnail per row and banner ad rows at fixed
 * intervals. Binding a content row builds the thumbnail from the file and wires the play button
 * and three icons to one OnVideoClickListener. The listener gets an action word, the row position
 * and the adapter-wide path. The caller's status string, "online" or "ofline", picks the download
 * icon and whether that button reports "Download" or "Delete". Unlike the image adapter, its
 * constructor takes the list before the context.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.R;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.CommonMethods;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.Const;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class StatusVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Full file paths; getItemCount is this list's size, ad rows included.
     */
    private ArrayList<String> videos;
    /**
     * Shared path sent back with every click, the same for every row.
     */
    private String path;
    private Context context;

    private static final int AD_VIEW_HOLDER = 0;
    private static final int CONTENT_VIEW_HOLDER = 1;
    OnVideoClickListener listener;

    private String status;

    public StatusVideoAdapter(ArrayList<String> videos, String path, Context context, OnVideoClickListener listener, String status) {
        this.videos = videos;
        this.path = path;
        this.context = context;
        this.listener = listener;
        this.status = status;
    }

    @Override
    public int getItemViewType(int position) {
        // Every multiple of ITEMS_PER_AD greater than 1 is an ad row, so with a value of 4 that is
        // 4, 8, 12 and so on. The count is not raised for ads, so the video at an ad position is
        // not shown.
        return (position % Const.ITEMS_PER_AD == 0 && position > 1) ? AD_VIEW_HOLDER : CONTENT_VIEW_HOLDER;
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
                    .inflate(R.layout.video_item, null);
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
                // Taken from the same position the ad rule checked, so this is the entry at that
                // index of videos.
                String videofullpath = videos.get(position);
                if (status.equals("online")) {
                    contentViewHolder.img_download.setBackgroundResource(R.drawable.ic_download_black);
                }

                if (status.equals("ofline")) {
                    contentViewHolder.img_download.setBackgroundResource(R.drawable.ic_delete);
                }
                // Builds a small thumbnail from the file on every bind; createVideoThumbnail
                // returns null for a file it cannot read, which leaves the thumbnail empty.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videofullpath, MediaStore.Video.Thumbnails.MINI_KIND);
                contentViewHolder.thumbnail.setImageBitmap(bitmap);
                // The play button, not the thumbnail, sends "View"; the thumbnail itself gets no
                // click handler here.
                contentViewHolder.playvideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onVideoClick(v, "View", position, path);
                    }
                });
                contentViewHolder.img_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onVideoClick(v, "QuickView", position, path);
                    }
                });
                contentViewHolder.img_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the two known status words send an action; with any other status
                        // this tap does nothing.
                        if (status.equals("online")) {
                            listener.onVideoClick(v, "Download", position, path);
                        }
                        if (status.equals("ofline")) {
                            listener.onVideoClick(v, "Delete", position, path);
                        }
                    }
                });
                contentViewHolder.img_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onVideoClick(v, "Share", position, path);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Holds the thumbnail and the four tappable views of one video row, looked up once when the
     * row is inflated.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView img_share, img_download, img_view;
        ImageButton playvideo;

        public ContentViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.statusItem_videoView);
            img_share = itemView.findViewById(R.id.img_share);
            img_download = itemView.findViewById(R.id.img_download);
            img_view = itemView.findViewById(R.id.img_view);
            playvideo = itemView.findViewById(R.id.playvideo);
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
     * Receives row taps; in this adapter text is "View", "QuickView", "Download", "Delete" or
     * "Share", and path is the shared one, so only position tells rows apart.
     */
    public interface OnVideoClickListener {
        public void onVideoClick(View v, String text, int position, String path);
    }
}
