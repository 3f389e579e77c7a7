/*
 * Lists the video files saved in the app's videos folder on external storage, newest first, and
 * acts on taps from the video list. setUPList rebuilds the list from the folder. It runs from
 * onResume, and also runs 100 ms after setUserVisibleHint reports the page as visible; the
 * loadOnVisibleHint flag ties these two paths together. Taps come back through onVideoClick with
 * an action name and a position into videoFiles. The action opens a player activity, deletes,
 * shares or plays the video in a dialog.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.R;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.HomeActivity;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.VideoViewActivity;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.adapter.StatusVideoAdapter;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.Const;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.ContentHandler;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Video Downloader Fragment
 * Show List of Downloaded Status Video
 */
public class VideoDownloadFragment extends Fragment implements StatusVideoAdapter.OnVideoClickListener {
    File hiddenpath;
    RecyclerView recyclerView;
    TextView txtinfo;
    Context context;
    StatusVideoAdapter statusVideoAdapter;
    /**
     * Holds the full paths of the listed videos plus empty-string entries; adapter positions index
     * into it, blanks included.
     */
    ArrayList<String> videoFiles;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_video_download, container, false);
        context = getActivity();
        ((HomeActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
        // Only looks up the views; the list is built later, from onResume or the visible-hint
        // path.
        setupView(view);
        return view;
    }

    private void setupView(ViewGroup view) {
        recyclerView = view.findViewById(R.id.recyclerViewVideo);
        txtinfo = view.findViewById(R.id.txtinfo);
        progressBar = view.findViewById(R.id.simpleProgressBar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception while building the list is printed and swallowed, leaving the views as the
        // last successful build set them.
        try {
            setUPList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only logs. onResume sets the flag back to true every time, so this branch runs only when
        // the visible-hint path has cleared the flag since the last resume.
        if (getUserVisibleHint() && !loadOnVisibleHint) {
            Log.e("~~onResume: ", "::onLatestResume");
        }
        // Sets the flag again, so the next visible hint posts another rebuild.
        loadOnVisibleHint = true;
    }

    /**
     * Tells setUserVisibleHint whether to post a rebuild; cleared after such a rebuild runs and
     * set again on each resume.
     */
    private boolean loadOnVisibleHint = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && loadOnVisibleHint) {
            // Posts the rebuild 100 ms later on the looper of the thread that called this method.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setUPList();
                    // Cleared after the posted rebuild, so further visible hints before the next
                    // resume do not rebuild again.
                    loadOnVisibleHint = false;
                }
            }, 100);

        }
    }

    private void setUPList() {
        progressBar.setVisibility(View.VISIBLE);
        Log.i("LOAD", "------------- " + Environment.getExternalStorageDirectory());
        hiddenpath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + Const.AllInOneSD_VIDEOS);
        Log.i("LOAD", "------------- " + hiddenpath.getAbsolutePath());
        videoFiles = new ArrayList<>();
        // listFiles gives null for a missing or unreadable folder, which lists as empty.
        File[] files = hiddenpath.listFiles();
        if (files == null) {
            files = new File[0];
        }
        // Sorts newest first: a later last-modified time returns -1 and so comes earlier; equal
        // times give 0.
        Arrays.sort(files, new Comparator() {
            public int compare(Object o1, Object o2) {
                if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                    return -1;
                } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                    return +1;
                } else {
                    return 0;
                }
            }
        });
        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getName();
            // Keeps names ending with the Const mp4 or wav patterns and stores folder path, slash
            // and name.
            if (fileName.endsWith(Const.mp4Pattern) || fileName.endsWith(Const.wavPattern)) {
                videoFiles.add(hiddenpath.getAbsolutePath() + "/" + files[i].getName());
            }
        }
        Log.i("LOAD", "------------- ? " + hiddenpath.canRead());
        Loader loader = new Loader();
        // Gives Loader the external storage state string; nothing it returns is used here.
        loader.loadImages(Environment.getExternalStorageState());
        // Inserts a blank at every step of Const.ITEMS_PER_AD, counting the blanks already added.
        // For example, with a step of 4 and 5 videos, one blank goes in at 4 (size 6), and the
        // next step of 8 ends the loop.
        int x = Const.ITEMS_PER_AD;
        while (x <= videoFiles.size()) {
            videoFiles.add(x, "");
            x = x + Const.ITEMS_PER_AD;
        }

        // Set Layout Manager for Recycler View
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This one-column grid replaces the linear manager set just above, but only when there are
        // entries.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        if (videoFiles.size() == 0) {
            txtinfo.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            txtinfo.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Unlike the image list, the adapter takes the list first and gets its context from
            // getContext().
            statusVideoAdapter = new StatusVideoAdapter(videoFiles, hiddenpath.getAbsolutePath(), getContext(), VideoDownloadFragment.this, "ofline");
            //   Set Adapter to Recycler View
            recyclerView.setAdapter(statusVideoAdapter);
            recyclerView.setLayoutManager(layoutManager);
            statusVideoAdapter.notifyDataSetChanged();
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Plays the video inside a dialog built from the quick_video layout; its close icon dismisses
     * the dialog.
     */
    private void quickVideoView(View view, Context context, String videoPath) {
        View bottomView = getLayoutInflater().inflate(R.layout.quick_video, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(bottomView);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing the dim flag leaves the screen behind the transparent dialog undimmed.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        VideoView showVideo = bottomView.findViewById(R.id.showvideo);
        ImageView closeVideo = bottomView.findViewById(R.id.closevideo);
        MediaController mediaController = new MediaController(context);
        // The media controller is anchored to the video view, so its controls attach to that view.
        mediaController.setAnchorView(showVideo);
        Uri videoUri = Uri.parse(videoPath);
        showVideo.setMediaController(mediaController);
        showVideo.setVideoURI(videoUri);
        // Seeks to 1 ms, then starts playback straight away.
        showVideo.seekTo(1);
        showVideo.start();
        closeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onVideoClick(View view, String clickOn, int position, String path) {
        // The position counts the blank entries too, so it matches the adapter's order.
        String videoPath = videoFiles.get(position);
        if (clickOn.equals("View")) {
            Intent intent = new Intent(getActivity(), VideoViewActivity.class);
            intent.putExtra("path", videoPath);
            intent.putExtra("status", "ofline");
            startActivity(intent);
        } else if (clickOn.equals("Delete")) {
            // Only a successful delete removes the entry; the list is then rebuilt from the folder
            // with fresh blanks.
            boolean flag = ContentHandler.deleteContentFromGallery(context, videoPath);
            if (flag) {
                videoFiles.remove(position);
                setUPList();
            }
        } else if (clickOn.equals("Share")) {
            ContentHandler.shareVideoFromApp(context, videoPath);
        } else if (clickOn.equals("QuickView")) {
            quickVideoView(view, context, videoPath);
        }
    }
}
