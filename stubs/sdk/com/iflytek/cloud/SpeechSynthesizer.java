/* Stand-in for iFlytek MSC's SpeechSynthesizer. Speaking needs iFlytek's cloud, which is not
 * available here: a session reports its start and its end without producing sound. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Text to speech. */
public class SpeechSynthesizer {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private boolean speaking;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /**
     * The text is never synthesized and onBufferProgress is never called, so progress jumps
     * straight to 100. iFlytek's synthesizer instead buffers and plays audio and reports progress
     * on both as it goes.
     */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        speaking = true;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    speaking = false;
                    return;
                }
                listener.onSpeakBegin();
                listener.onSpeakProgress(100, 0, 0);
                speaking = false;
                listener.onCompleted(null);
            }
        });
        return 0;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        speaking = false;
    }

    public boolean destroy() {
        speaking = false;
        return true;
    }
}
