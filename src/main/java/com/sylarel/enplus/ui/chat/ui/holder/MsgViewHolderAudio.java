/*
 * Shows the length and playing state of a voice message, and toggles playback on tap through the
 * shared MessageAudioControl, which knows which message id is playing. When the message has no
 * local audio path yet, a tap starts the download and tells the user, instead of playing.
 */
package com.sylarel.enplus.ui.chat.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.pub.audio.MessageAudioControl;

/**
 * A voice bubble: its length; a tap plays it (or stops it while it plays).
 */
public class MsgViewHolderAudio extends MsgViewHolderBase {

    private TextView durationLabel;
    private View playingIndicator;

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_message_audio;
    }

    @Override
    protected void inflateContentView() {
        durationLabel = findViewById(R.id.message_item_audio_duration);
        playingIndicator = findViewById(R.id.message_item_audio_playing_animation);
    }

    @Override
    protected void bindContentView() {
        // The length comes from the attachment's duration key, or from dur when that gives 0 or
        // less, and is divided by 1000. Anything still 0 or less shows as 1, so 800 gives 0 and
        // reads 1".
        long duration = NumberUtils.toLong(message.getAttachValue("duration")) / 1000;
        if (duration <= 0) {
            duration = NumberUtils.toLong(message.getAttachValue("dur")) / 1000;
        }
        durationLabel.setText((duration <= 0 ? 1 : duration) + "\"");
        // The indicator is taken from the control on every bind, so a row shows it only while its
        // own message id is the one playing.
        boolean playing = MessageAudioControl.getInstance(context).isPlaying(message.getMsgid());
        playingIndicator.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onItemClick() {
        final MessageAudioControl control = MessageAudioControl.getInstance(context);
        // A tap on the message that is already playing stops it instead of starting it again.
        if (control.isPlaying(message.getMsgid())) {
            control.stopAudio();
            return;
        }
        String path = message.getAudioPath();
        if (path == null) {
            downloadAttachment();
            ToastUtils.show("语音尚未下载完成");
            return;
        }
        // The listener shows this row's indicator when playback starts and hides it when playback
        // ends. A false result means playback never began, and the user is told.
        boolean started = control.startPlayAudio(message.getMsgid(), path, new MessageAudioControl.AudioControlListener() {
            @Override
            public void onAudioStart(String msgId) {
                playingIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAudioEnd(String msgId) {
                playingIndicator.setVisibility(View.INVISIBLE);
            }
        });
        if (!started) {
            ToastUtils.show("语音无法播放");
        }
    }
}
