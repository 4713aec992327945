/*
 * Plays a course video with its title and details above it. The stream address is built from
 * VedioURL and the url extra, passed through VolleySingleton.address, and playback starts as soon
 * as the screen is created.
 */
package com.dranoto.qdr.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranoto.qdr.R;
import com.dranoto.qdr.VolleySingleton;
import com.dranoto.qdr.tools.URLs;

/**
 * Plays the video at URLs.VedioURL + the "url" extra, with its "name" and "text".
 */
public class PreviewVideoActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video_new);
        ((TextView) findViewById(R.id.file_title)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_details)).setText(getIntent().getStringExtra("text"));
        VideoView videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // The system play, pause and seek controls are anchored to the video view and attached
        // before the URI is set and playback is started.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(VolleySingleton.address(URLs.VedioURL + getIntent().getStringExtra("url"))));
        videoView.start();
    }
}
