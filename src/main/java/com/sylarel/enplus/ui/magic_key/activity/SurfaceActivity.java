/*
 * Plays a video whose address arrives in the "VIDEO_INFO" intent extra on a SurfaceView. A
 * MediaPlayer is built each time the surface is created, prepared asynchronously and started in
 * onPrepared; it is released whenever the surface or the activity is destroyed. The prepared flag
 * is set only in onPrepared and cleared on failure or release, and togglePlay and onPause check it
 * so they act only on a ready player.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

import java.io.IOException;

/**
 * Plays one cabinet video log: the video's address comes under "VIDEO_INFO" and is played on a
 * SurfaceView from the start; a tap pauses or resumes it.
 */
public class SurfaceActivity extends BaseActivity implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    private SurfaceView surfaceView;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer;
    private String videoUrl;
    private boolean prepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_magic_surface);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle(getString(R.string.magic_video_play));
        videoUrl = getIntent().getStringExtra("VIDEO_INFO");
        surfaceView = findViewById(R.id.magic_surface_view);
        progressBar = findViewById(R.id.magic_surface_progress);
        surfaceView.getHolder().addCallback(this);
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null or empty address skips player creation, hides the spinner and shows the failure
        // toast.
        if (TextUtils.isEmpty(videoUrl)) {
            onPlayFailed();
            return;
        }
        // The surface can be created again while a player from an earlier surface still exists, so
        // that player is released first and never leaks.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.setDisplay(holder);
            // This returns at once: onPrepared later hides the progress bar and starts playback,
            // and preparation errors arrive through onError.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            onPlayFailed();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releasePlayer();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        progressBar.setVisibility(View.GONE);
        mp.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onPlayFailed();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stays on the last frame; a tap plays it again from the start.
        mp.seekTo(0);
    }

    private void togglePlay() {
        // Taps before preparation, after a failure or after release do nothing.
        if (mediaPlayer == null || !prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    private void onPlayFailed() {
        prepared = false;
        progressBar.setVisibility(View.GONE);
        showToast(getString(R.string.magic_video_play_fail));
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Reset even when no player existed, so a later tap cannot reach a player that is not
        // ready.
        prepared = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is only paused here; nothing resumes it on return until the user taps.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
