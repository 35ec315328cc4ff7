/*
 * Plays a replay video from the URL given to start through a stock VideoView with a
 * MediaController. onCreate reads the URL extra, then initViews attaches the controller and sets
 * the URI, and starts playback only once the player reports it is prepared, hiding the progress
 * bar at that moment. onPause pauses a playing video, and onDestroy stops playback and drops the
 * view reference.
 */
package com.yy.ourtimes.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;

public class ReplayActivity extends BaseActivity {
    VideoView videoView;
    ProgressBar progressBar;
    private MediaController mediaController;
    private String liveUrl;
    private static final String EXTRA_LIVE_REPLAY = "liveReplay";
    int playbackPosition = 0;

    /**
     * The URL travels as the EXTRA_LIVE_REPLAY string extra, which onCreate reads back before
     * initViews uses it.
     */
    public static void start(Context context, String url) {
        Intent replayIntent = new Intent(context, ReplayActivity.class);
        replayIntent.putExtra(EXTRA_LIVE_REPLAY, url);
        context.startActivity(replayIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_replay);
        liveUrl = getIntent().getStringExtra(EXTRA_LIVE_REPLAY);
        initViews();
    }

    private void initViews() {
        this.videoView = findViewById(R.id.video_view);
        progressBar = findViewById(R.id.pb_replay);


        if (mediaController == null) {
            mediaController = new MediaController(this);
        }
        // Errors from attaching the controller or setting the URI are printed and swallowed, so
        // the screen still opens and its close button still works.
        try {
            this.videoView.setMediaController(mediaController);
            this.videoView.setVideoURI(Uri.parse(liveUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.videoView.requestFocus();
        // The spinner stays up until the stream is ready and is hidden in the same callback that
        // starts playback.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });

        findViewById(R.id.iv_replay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
        // The null check covers calls after onDestroy has cleared videoView, and the position is
        // read only when the video was actually playing.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playbackPosition = videoView.getCurrentPosition();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Playback is stopped before the field is nulled, so later lifecycle callbacks skip
            // the view.
            videoView.stopPlayback();
            videoView = null;
        }

    }
}
