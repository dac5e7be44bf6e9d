/*
 * Plays the video of a chat message on a SurfaceView, downloading it first when the message has no
 * local path. The download goes through the IM SDK when the message carries an IM message, and
 * through ObserverRegistry otherwise. Both routes end in onDownloadFinish, which matches on the
 * message id and swaps the download panel for the play icon. play builds a fresh MediaPlayer on
 * the current surface holder, and a ticker on the main looper shows elapsed/total time while it
 * plays. The player is released when the surface is destroyed and on destroy.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.download.ObserverCallback;
import com.sylarel.enplus.frame.download.ObserverRegistry;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.tools.TimeUtil;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;

import java.io.IOException;

/**
 * 视频消息播放：plays the video of a message; a video not yet on the device is downloaded first.
 */
public class VideoPlayActivity extends BaseActivity implements SurfaceHolder.Callback, ObserverCallback {

    /**
     * Intent key for the message, which travels serialized.
     */
    private static final String EXTRA_MESSAGE = "extra_message";

    SurfaceView surfaceView;
    ImageView videoIcon;
    ImageView downloadProgressBackground;
    ImageView downloadProgressForeground;
    ImageView downloadBtn;
    TextView downloadProgressText;
    LinearLayout downloadLayout;
    TextView fileInfoTextView;
    TextView playTimeTextView;
    RelativeLayout rlSur;

    private EnMessage message;
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    /**
     * Tied to the main looper, so the ticker runs on the UI thread and may update
     * playTimeTextView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 500 ms only while the player is playing; after a pause, the end of
     * playback or a release it stops. Times are cut to whole seconds: at 65,400 ms of a 120,000 ms
     * video it shows secToTime(65) and secToTime(120).
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                playTimeTextView.setText(TimeUtil.secToTime(player.getCurrentPosition() / 1000)
                        + "/" + TimeUtil.secToTime(player.getDuration() / 1000));
                handler.postDelayed(this, 500);
            }
        }
    };

    public static void start(Context context, EnMessage message) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back as a Serializable extra, so EnMessage has to be Serializable for start and
        // this line to work together.
        message = (EnMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        setContentViewId(R.layout.activity_video_play);
    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.video_play_title);
        titlebar.initBackButton();
        surfaceHolder = surfaceView.getHolder();
        // The callback lets surfaceCreated replace the holder and surfaceDestroyed release the
        // player.
        surfaceHolder.addCallback(this);
        // The attachment's "size" value is parsed to a byte count and shown formatted next to the
        // download controls.
        long size = NumberUtils.toLong(message.getAttachValue("size"));
        fileInfoTextView.setText(FileUtils.formatByteSize(size));
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        videoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        // A non-empty local path means the file is already on the device. The play icon then shows
        // and the download panel hides; without a path it is the other way round.
        boolean local = !TextUtils.isEmpty(message.getPath());
        downloadLayout.setVisibility(local ? View.GONE : View.VISIBLE);
        videoIcon.setVisibility(local ? View.VISIBLE : View.GONE);
        // Registers for ObserverRegistry download results; onDestroy removes this listener again.
        ObserverRegistry.getInstance().addListener(this);
    }

    private void download() {
        // The button hides for the whole download so it cannot start a second one, and the text
        // restarts at 0%.
        downloadBtn.setVisibility(View.GONE);
        downloadProgressText.setText("0%");
        if (message.isHasIMMessage()) {
            // SDK failure and SDK exception both report as flag "0"; success reports "1". The
            // message id is passed in the same way the registry route uses.
            NIMClient.getService(MsgService.class).downloadAttachment(message.getImMessage(), false)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            onDownloadFinish("1", message.getMsgid());
                        }

                        @Override
                        public void onFailed(int code) {
                            onDownloadFinish("0", message.getMsgid());
                        }

                        @Override
                        public void onException(Throwable exception) {
                            onDownloadFinish("0", message.getMsgid());
                        }
                    });
        } else {
            // Downloads from the pull url to the path string. The last argument, the message id,
            // is what onDownloadFinish later compares against.
            ObserverRegistry.getInstance().download(message.getPullFileUrl(), message.getPathStr(), message.getMsgid());
        }
    }

    @Override
    public void onDownloadFinish(String successFlag, String serverPath) {
        // Results for other downloads are ignored. Despite its name, the second argument is
        // compared with this message's id.
        if (!TextUtils.equals(serverPath, message.getMsgid())) {
            return;
        }
        // Success needs the "1" flag and also a local path now set on the message. A "1" with no
        // path still shows the failure text and brings the download button back.
        boolean ok = "1".equals(successFlag) && !TextUtils.isEmpty(message.getPath());
        downloadProgressText.setText(ok ? "100%" : getString(R.string.video_download_failed));
        downloadBtn.setVisibility(ok ? View.GONE : View.VISIBLE);
        if (ok) {
            downloadLayout.setVisibility(View.GONE);
            videoIcon.setVisibility(View.VISIBLE);
        }
    }

    private void play() {
        String path = message.getPath();
        // Does nothing until the file has a local path and a surface holder exists.
        if (path == null || surfaceHolder == null) {
            return;
        }
        // Any earlier player is released first, so each call starts a new player from the
        // beginning.
        releasePlayer();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setDisplay(surfaceHolder);
            // prepare blocks until the file is ready. If setting the source, the display or
            // prepare fails, the half-built player is released and only a toast is shown.
            player.prepare();
        } catch (IOException | RuntimeException e) {
            releasePlayer();
            showToast(getString(R.string.video_play_failed));
            return;
        }
        // At the end of playback the play icon comes back; the ticker stops by itself since
        // isPlaying is then false.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoIcon.setVisibility(View.VISIBLE);
            }
        });
        player.start();
        videoIcon.setVisibility(View.GONE);
        handler.post(ticker);
    }

    private void releasePlayer() {
        // Pending ticks are dropped before the player is released and the field cleared.
        handler.removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Replaces the holder taken in initView with the one the surface reports as created.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player cannot keep drawing to a destroyed surface, so it is released; a later play
        // call builds a new one.
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing shows the play icon. Tapping it goes through play, which starts a new player
        // from the beginning rather than resuming here.
        if (player != null && player.isPlaying()) {
            player.pause();
            videoIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops receiving download results, then releases any player along with its pending ticks.
        ObserverRegistry.getInstance().removeListener(this);
        releasePlayer();
    }
}
