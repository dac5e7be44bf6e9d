/*
 * Plays one voice-message clip at a time through a process-wide instance. startPlayAudio first
 * stops whatever is playing and prepares a new MediaPlayer synchronously. Only when that succeeds
 * does it record the player, message id and listener. stopAudio is the single way out, reached by
 * a caller, by the next start or by completion, and it tells the listener onAudioEnd.
 */
package com.sylarel.enplus.ui.chat.ui.pub.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays voice messages, one at a time, through the earpiece or the speaker.
 */
public class MessageAudioControl {

    /**
     * Told when the clip that was started ends or stops.
     */
    public interface AudioControlListener {
        void onAudioStart(String msgId);

        void onAudioEnd(String msgId);
    }

    private static MessageAudioControl instance;

    private final Context context;
    private MediaPlayer player;
    private String playingMsgId;
    private AudioControlListener listener;
    private boolean earPhoneMode = true;

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            // Uses the given context only when it has no application context; holding the
            // application context keeps the singleton from holding a screen alive.
            instance = new MessageAudioControl(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private MessageAudioControl(Context context) {
        this.context = context;
    }

    /** Earpiece (true) or loudspeaker (false). */
    public void setEarPhoneModeEnable(boolean enable) {
        earPhoneMode = enable;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(!enable);
        }
    }

    public boolean isEarPhoneModeEnable() {
        return earPhoneMode;
    }

    public boolean isPlaying(String msgId) {
        return player != null && msgId != null && msgId.equals(playingMsgId);
    }

    /**
     * Stops what plays and plays the clip at path for the message; false when it cannot be played.
     */
    public boolean startPlayAudio(final String msgId, String path, final AudioControlListener audioListener) {
        // Stopping first means the previous clip's listener gets onAudioEnd before anything else,
        // even when the new path is null or cannot be played.
        stopAudio();
        if (path == null) {
            return false;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(earPhoneMode ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            mp.setDataSource(path);
            mp.prepare();
        } catch (IOException | RuntimeException e) {
            mp.release();
            return false;
        }
        player = mp;
        playingMsgId = msgId;
        listener = audioListener;
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                // Completion takes the same stop path, so onAudioEnd fires once whether the clip
                // ends by itself or is stopped.
                stopAudio();
            }
        });
        mp.start();
        if (listener != null) {
            listener.onAudioStart(msgId);
        }
        return true;
    }

    public void stopAudio() {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException e) {
            // not started yet
        }
        player.release();
        player = null;
        // State is cleared before the listener is called, so a listener that starts another clip
        // from onAudioEnd finds nothing playing, and its new state is not wiped afterwards.
        String msgId = playingMsgId;
        playingMsgId = null;
        AudioControlListener l = listener;
        listener = null;
        if (l != null) {
            l.onAudioEnd(msgId);
        }
    }
}
