/*
 * Speaks text aloud with an iFlytek cloud speech synthesizer that is configured once in the
 * constructor. A VoiceResult supplied through setVoiceResult provides the text for speak() and
 * decides whether it is dropped after playback. A null result, or one whose TTS prompt code equals
 * LAST, is cleared once speaking completes or stop is called. When synthesis finishes, the
 * TtsCallback receives the remaining VoiceResult, so a cleared one is reported as null.
 */
package com.sylarel.enplus.frame.xfvoice;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.main.bean.VoiceResult;
import com.sylarel.enplus.ui.main.pub.VoicePrompt;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class TtsHelper {
    private Context context;
    private SpeechSynthesizer synthesizer;
    private VoiceResult voiceResult;
    private TtsCallback listener;
    /**
     * True when the current result should be forgotten after speaking; recomputed on every
     * setVoiceResult.
     */
    private boolean clearAfterSpeak;

    public TtsHelper(Context context) {
        this.context = context;
        initSynthesizer();
    }

    private void initSynthesizer() {
        synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
        synthesizer.setParameter("params", null);
        // 设置合成引擎
        synthesizer.setParameter("engine_type", "cloud");
        synthesizer.setParameter("tts_data_notify", "1");
        // 设置发音人
        synthesizer.setParameter("voice_name", "xiaoyan");
        // 设置合成语速
        synthesizer.setParameter("speed", "50");
        // 设置合成音调
        synthesizer.setParameter("pitch", "50");
        // 设置合成音量
        synthesizer.setParameter("volume", "50");
        // 设置播放器音频流类型
        synthesizer.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        synthesizer.setParameter("request_audio_focus", "true");

        // 设置音频保存格式和路径
        synthesizer.setParameter("audio_format", "pcm");
        synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.pcm");
    }

    /**
     * Does nothing when no result is set or its play content is empty, so no empty synthesis
     * request is sent.
     */
    public void speak() {
        if (voiceResult != null) {
            String content = voiceResult.playContent();
            if (!StrUtils.isEmpty(content)) {
                speak(content);
            }
        }
    }

    public void speak(String content) {
        synthesizer.startSpeaking(content, synthesizerListener);
    }
    

    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            if (clearAfterSpeak) {
                voiceResult = null;
            }
            if (listener != null) {
                listener.onResult(voiceResult);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            // 合成音频数据回调
            if (21001 == i) {
                byte[] buffer = bundle.getByteArray("buffer");
                Log.e("MscSpeechLog", "buf is =" + buffer);
            }
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }


    };

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int i) {

        }
    };

    public VoiceResult getVoiceResult() {
        return voiceResult;
    }

    public void setVoiceResult(VoiceResult voiceResult) {
        this.voiceResult = voiceResult;
        // Example: a result whose TTS menu code matches VoicePrompt.LAST sets the flag, so after
        // playback onCompleted passes null to the listener.
        this.clearAfterSpeak = voiceResult == null || voiceResult.getTtsMenu().getCode() == VoicePrompt.LAST.getCode();
    }

    public void setListener(TtsCallback listener) {
        this.listener = listener;
    }

    /**
     * Stops only if speech is in progress, but still applies the clear rule, so stopping a last
     * prompt forgets it.
     */
    public void stop() {
        if (synthesizer != null && synthesizer.isSpeaking()) {
            synthesizer.stopSpeaking();
        }
        if (clearAfterSpeak) {
            this.voiceResult = null;
        }
    }

    public void destroy() {
        // Cleared unconditionally, unlike in stop.
        this.voiceResult = null;
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
        }
    }



}
