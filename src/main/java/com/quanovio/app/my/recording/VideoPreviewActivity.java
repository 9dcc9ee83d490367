/*
 * Takes the path in initData, gives the file's URI to the VideoView with a MediaController
 * attached and starts it at once; onPause pauses it.
 */
package com.quanovio.app.my.recording;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;

import java.io.File;

/**
 * Plays the video file of the "path" extra full screen, with the usual play controls; back
 * closes it.
 */
public class VideoPreviewActivity extends BaseActivity {
    private VideoView mVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewNoBg(R.layout.activity_video_preview);
    }

    @Override
    protected void initView() {
        super.initView();
        mVideo = (VideoView) findViewById(R.id.video);
    }

    @Override
    protected void initData() {
        super.initData();
        String path = getIntent().getStringExtra("path");
        // Without a path there is nothing to play, so the screen closes before the player is set
        // up.
        if (path == null) {
            finish();
            return;
        }
        mVideo.setMediaController(new MediaController(this));
        mVideo.setVideoURI(Uri.fromFile(new File(path)));
        mVideo.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the sound and picture while the screen is hidden.
        mVideo.pause();
    }
}
