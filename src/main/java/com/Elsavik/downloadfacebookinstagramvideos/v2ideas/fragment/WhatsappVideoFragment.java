/*
 * Lists video files from status folders under external storage in one column and handles view,
 * save, share and quick-play taps on its rows. Unlike the image list, the scan waits until the tab
 * becomes visible: setUserVisibleHint posts setUPList 100 ms later once the views exist, and
 * onCreateView replays a hint that arrived before them. The loadOnVisibleHint flag is cleared
 * after each load and set again in onResume, and it decides whether the next visible hint rescans.
 * setUPList fills videoFiles newest first per folder, setupAdapter spaces empty placeholders
 * through it, and click positions index that same list.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class WhatsappVideoFragment extends Fragment implements StatusVideoAdapter.OnVideoClickListener {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    Context context;
    /**
     * Reassigned by each loadData call before its null check, so it ends up naming the last folder
     * scanned.
     */
    File hiddenpath;
    /**
     * Holds path strings and empty-string placeholders; it stays null until the first delayed load
     * runs, and its positions are the ones passed to onVideoClick.
     */
    ArrayList<String> videoFiles;
    TextView txtinfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_whatsapp_video, container, false);
        // The host must be a HomeActivity or the cast on the next line throws ClassCastException.
        context = getActivity();
        ((HomeActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
        setupView(rootView);
        // A visible hint that came before the views were bound loads the list now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return rootView;
    }

    /**
     * Only binds views; nothing is scanned here, unlike the image fragment.
     */
    private void setupView(ViewGroup rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerViewVideo);
        progressBar = rootView.findViewById(R.id.simpleProgressBar);
        txtinfo = rootView.findViewById(R.id.txtinfo);
    }

    /**
     * Starts true so that the first visible hint triggers a load.
     */
    private boolean loadOnVisibleHint = true;
    @Override
    public void onResume() {
        super.onResume();

        // The log records only a resume while visible after a load has run; setting the flag again
        // on each resume makes the next visible hint rescan the folders.
        if (getUserVisibleHint() && !loadOnVisibleHint) {
            Log.e("~~onResume: ", "::onLatestResume" );
        }
        loadOnVisibleHint = true;

    }

    /**
     * setUPList uses the views bound in onCreateView, so a hint that comes before them loads
     * nothing here, and onCreateView takes it up. Two visible hints within the delay queue two
     * loads, and each rebuilds videoFiles from scratch. The no-arg Handler posts to the calling
     * thread's looper, so the load runs on that thread.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Trace: a hint before onCreateView finds recyclerView null and posts nothing;
        // onCreateView repeats it and a load is posted. Once that load clears the flag, returning
        // to the tab shows the old list until onResume sets the flag again.
        if (isVisibleToUser && loadOnVisibleHint && recyclerView != null) {
            // Load the list shortly after the tab becomes visible
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setUPList();
                    loadOnVisibleHint = false;
                }
            }, 100);
        }
    }
    private void setUPList() {
        progressBar.setVisibility(View.VISIBLE);
        // A fresh list per load, so a rescan replaces the previous entries rather than adding to
        // them.
        videoFiles = new ArrayList<>();
        if(Const.WHATSAPP_INSTALL)
            loadData(Const.WHATSAPP_STATUS_PATH);
        if(Const.WHATSAPP_BUSINESS_INSTALL)
            loadData(Const.WHATSAPP_BUSINESS_STATUS_PATH);
        setupAdapter();
    }

    private void loadData(String statusPath){
        // statusPath is appended to the storage root as is, so it must begin with a separator.
        hiddenpath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + statusPath);
        File[] files = hiddenpath.listFiles();     /* Here we find the files in the status folder */
        if (files == null) {
            return;
        }
        Log.d("Files", "Size: "+ files.length);
        // Newest files first
        Arrays.sort(files, new Comparator() {
            // Same descending lastModified order as the image list: later files first, with ties
            // kept in listing order by the stable object sort.
            public int compare(Object o1, Object o2) {

                if (((File)o1).lastModified() > ((File)o2).lastModified()) {
                    return -1;
                } else if (((File)o1).lastModified() < ((File)o2).lastModified()) {
                    return +1;
                } else {
                    return 0;
                }
            }

        });
        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getName();
            // Keeps names ending in either Const suffix, compared case-sensitively.
            if (fileName.endsWith(Const.mp4Pattern) || fileName.endsWith(Const.wavPattern)) {
                videoFiles.add(hiddenpath.getAbsolutePath() + "/" + files[i].getName());
            }
        }
    }

    private void setupAdapter() {
        // Insert an empty placeholder entry after every 3 items
        int offset = Const.ITEMS_PER_AD;
        // With an offset of 3 and 4 paths, one empty goes in at 3, giving [p0,p1,p2,"",p3]; then i
        // = 6 exceeds the size 5 and the loop stops. An empty list gets no placeholders.
        for (int i = offset; i <= videoFiles.size(); i = i+offset) {
            videoFiles.add(i, "");
        }
        // Replaced by a one-span grid when there are entries, so both cases show a single column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        GridLayoutManager dashBoardGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        if(videoFiles.size() == 0) {
            txtinfo.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            StatusVideoAdapter adapter = new StatusVideoAdapter(videoFiles, hiddenpath.getAbsolutePath(), getContext(), this, "online");
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(dashBoardGridLayoutManager);
            adapter.notifyDataSetChanged();
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds a transparent-background dialog around the quick_video layout that plays the file at
     * videoPath, with a close icon that dismisses it.
     */
    private void quickVideoView(View itemView, Context mcontext, String videoPath) {
        View dialogLayout = getLayoutInflater().inflate(R.layout.quick_video, itemView.findViewById(R.id.handelVideo));

        final AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        VideoView showvideo = dialogLayout.findViewById(R.id.showvideo);
        ImageView closevideo = dialogLayout.findViewById(R.id.closevideo);
        MediaController ctrl = new MediaController(mcontext);
        // Anchoring the MediaController to the VideoView attaches its playback controls there.
        ctrl.setAnchorView(showvideo);
        Uri videoUri = Uri.parse(videoPath);
        showvideo.setMediaController(ctrl);
        showvideo.setVideoURI(videoUri);
        // Playback is moved 1 ms in and started before the dialog is shown.
        showvideo.seekTo(1);
        showvideo.start();
        closevideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onVideoClick(View view, String name, int pos, String path) {
        // pos counts placeholders too, so it indexes videoFiles directly; an unmatched action name
        // does nothing.
        String videoPath = videoFiles.get(pos);
        Log.i("LOAD","-----videoPath--------"+videoPath);
        if(name.equals("View")) {
            Intent intent = new Intent(getActivity(), VideoViewActivity.class);
            intent.putExtra("path", videoPath);
            intent.putExtra("status", "online");
            startActivity(intent);
        }else if(name.equals("Download")) {
            ContentHandler.addContentToGallery(context, videoPath, "videos");
        }else if(name.equals("Share")) {
            ContentHandler.shareVideoFromApp(context, videoPath);
        }else if(name.equals("QuickView")) {
            quickVideoView(view,context,videoPath);
        }
    }


}
