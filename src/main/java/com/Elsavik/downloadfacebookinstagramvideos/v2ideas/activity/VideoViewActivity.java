/*
 * Plays one video full screen with the platform media controls and offers three floating actions:
 * share, play or pause, and save or delete. The path and a status string come from intent extras.
 * Status "online" or "ofline" decides both the third button's label and which ContentHandler call
 * its click makes. Playback follows the lifecycle: it starts in onCreate and onResume, pauses in
 * onPause and stops in onDestroy.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.R;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.ContentHandler;
import com.github.clans.fab.FloatingActionButton;

public class VideoViewActivity extends AppCompatActivity implements View.OnClickListener {
    String videoPath;
    VideoView videoView;
    FloatingActionButton shareButton, playPauseButton, saveOrDeleteButton;
    Context context;
    /**
     * Overwritten by the "status" extra; only "online" and "ofline" give the third button a label
     * and a click action.
     */
    String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the window is set up before
        // the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_video_view);
        context = this;
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("path");
        status = intent.getStringExtra("status");
        Log.i("Video Url", "onCreate: video url \n " + videoPath);
        videoView = findViewById(R.id.currentVideoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // The path is turned into a Uri as it is, with no scheme added.
        Uri videoUri = Uri.parse(videoPath);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(videoUri);
        videoView.seekTo(1);
        videoView.start();
        shareButton = findViewById(R.id.material_design_floating_action_menu_item1);
        saveOrDeleteButton = findViewById(R.id.material_design_floating_action_menu_item3);
        playPauseButton = findViewById(R.id.material_design_floating_action_menu_item2);

        if (status.equals("online")) {
            saveOrDeleteButton.setLabelText("Save");
            saveOrDeleteButton.setImageResource(R.drawable.fab_download);
        } else if (status.equals("ofline")) {
            saveOrDeleteButton.setLabelText("Delete");
            saveOrDeleteButton.setImageResource(R.drawable.fab_delte);
        }
        saveOrDeleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so start is called twice on a fresh launch; after a
        // pause it resumes the video.
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.material_design_floating_action_menu_item1) {
            ContentHandler.shareVideoFromApp(context, videoPath);

        } else if (v.getId() == R.id.material_design_floating_action_menu_item2) {
            handleVideoEvent();
        } else if (v.getId() == R.id.material_design_floating_action_menu_item3) {
            if (status.equals("online")) {
                ContentHandler.addContentToGallery(context, videoPath, "videos");

            } else if (status.equals("ofline")) {
                // Closes the screen only when the delete succeeded.
                boolean res = ContentHandler.deleteContentFromGallery(context, videoPath);
                if (res) {
                    finish();
                }
            }
        }
    }

    /**
     * Toggles by asking the view whether it is playing now, then labels the button with the action
     * the next tap will take: after pausing it reads Play, after starting it reads Pause.
     */
    private void handleVideoEvent() {
        if (videoView.isPlaying()) {
            videoView.pause();
            playPauseButton.setLabelText("Play");
        } else {
            videoView.start();
            playPauseButton.setLabelText("Pause");
        }
    }
}
