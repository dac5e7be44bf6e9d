/*
 * Wraps an iFlytek cloud dictation recognizer: the constructor creates and configures it,
 * startListening begins a session, and the recognizer listener collects text fragments and reports
 * them to a VoiceInputListener. Each session starts with an empty buffer and an optional preset
 * VoiceResult. On the final fragment the buffered text becomes a VoiceResult whose menu comes from
 * the preset or, without one, from parsing the spoken text. Errors also produce a VoiceResult,
 * flagged as an error. End-of-speech and volume events are forwarded to the same listener.
 */
package com.sylarel.enplus.frame.xfvoice;

import android.content.Context;
import android.os.Bundle;

import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.ui.main.bean.VoiceResult;
import com.sylarel.enplus.ui.main.pub.MenuCategory;
import com.sylarel.enplus.ui.main.pub.VoiceKeys;
import com.sylarel.enplus.ui.main.pub.VoicePrompt;
import com.sylarel.enplus.ui.main.voice.VoiceMenuHandler;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * 讯飞录音转文本帮助类
 */

public class LatHelper {

    private Context context;
    private SpeechRecognizer recognizer;
    /**
     * Set for each session by startListening or setPresetResult; when non-null, its voice menu,
     * TTS menu and params are copied into both the success and the error results instead of
     * parsing the text.
     */
    private VoiceResult presetResult;
    private VoiceInputListener listener;
    /**
     * Recreated by each startListening call, so fragments from one session never mix with the
     * next.
     */
    private StringBuffer resultBuffer;

    public LatHelper(Context context) {
        this.context = context;
        initRecognizer();
    }

    /**
     * Parameters are applied only if creation returned non-null; otherwise startListening and
     * destroy do nothing.
     */
    public void initRecognizer(){
        recognizer = SpeechRecognizer.createRecognizer(context,initListener);
        //设置听写参数
        if(recognizer!=null){
            recognizer.setParameter("cloud_grammar", null);
            recognizer.setParameter("subject", null );
            //设置结果返回格式
            recognizer.setParameter("result_type", "json");
            // 设置听写引擎
            recognizer.setParameter("engine_type", "cloud");

            recognizer.setParameter("language", "zh_cn");

            //设置语言区域
            recognizer.setParameter("accent","zh_cn");

            //设置语音前端点:静音超时时间，语音输入超时停止录音
            recognizer.setParameter("vad_bos", "4000");

            //设置语音后端点:后端点静音检测时间，语音收尾静音控制时间，单位ms
            recognizer.setParameter("vad_eos", "1000");

            //设置标点符号
            recognizer.setParameter("asr_ptt", "0");
        }
    }

    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onError(SpeechError speechError) {
            int errorCode = speechError.getErrorCode();
            VoiceResult result = new VoiceResult();
            result.setError(true);
            if (presetResult != null){
                result.setVoiceMenu(presetResult.getVoiceMenu());
                result.setTtsMenu(presetResult.getTtsMenu());
                result.putMapObjectAll(presetResult.getParams());
            } else {
                // Without a preset, the error result is filed under the OTHER menu.
                result.setVoiceMenu(MenuCategory.OTHER);
            }
            listener.onResult(result);
        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {
            LogUtils.log("说话结束");
            if (listener != null) {
                listener.onEndSpeech();
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean flag) {
            // Fragments arrive one at a time; each is reduced to text and appended, and only the
            // call with flag true builds a result. For example, fragments "open" and " menu" yield
            // one result with content "open menu".
            String parse = ResultJsonParser.parse(recognizerResult.getResultString());
            resultBuffer.append(parse);
            if (flag){
                if (listener != null){
                    VoiceResult result = new VoiceResult();
                    if (presetResult != null) {
                        result.setVoiceMenu(presetResult.getVoiceMenu());
                        result.setTtsMenu(presetResult.getTtsMenu());
                        result.putMapObjectAll(presetResult.getParams());
                    } else {
                        // The menu is parsed from the whole buffered sentence, and the spoken
                        // prompt is looked up by that menu's code, so the two stay paired.
                        result.setVoiceMenu(VoiceMenuHandler.parseMenu(resultBuffer.toString()));
                        result.setTtsMenu(VoicePrompt.fromCode(result.getVoiceMenu().getCode()));
                    }
                    // The recognized text is attached in both branches, so a preset result still
                    // carries what was said.
                    result.setMapObject(VoiceKeys.KEY_VOICE_CONTENT,resultBuffer.toString());
                    listener.onResult(result);
                }
            }
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            if (listener != null) {
                listener.onVolumeChanged(i);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int i) {

        }
    };

    public void setListener(VoiceInputListener listener) {
        this.listener = listener;
    }

    public void startListening() {
        startListening((VoiceResult) null);
    }

    /**
     * Replaces any earlier preset, including with null, before the recognizer starts.
     */
    public void startListening(VoiceResult voiceResult) {
        this.presetResult = voiceResult;
        resultBuffer = new StringBuffer();
        if (recognizer != null) {
            recognizer.startListening(recognizerListener);
        }
    }

    public void setPresetResult(VoiceResult presetResult) {
        this.presetResult = presetResult;
    }

    public void destroy(){
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
    }
}
