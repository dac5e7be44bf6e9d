/* Stand-in for iFlytek MSC's SpeechRecognizer. Dictation needs iFlytek's cloud and a microphone,
 * neither available here: what the microphone picks up is given as text (hear); a session then
 * reports the speech and its words as the cloud's JSON ({"ws":[{"cw":[{"w":...}]}]}), one word
 * per character. With nothing heard, a session ends at once and reports that the service cannot
 * be reached, as the real engine does without a network. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Dictation (speech to text). */
public class SpeechRecognizer {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final java.util.LinkedList<String> HEARD = new java.util.LinkedList<>();
    private final Map<String, String> parameters = new HashMap<>();
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /** What the microphone picks up for the next session (the device's part). */
    public static synchronized void hear(String words) {
        HEARD.add(words);
    }

    public int startListening(final RecognizerListener listener) {
        listening = true;
        final String words;
        synchronized (SpeechRecognizer.class) {
            words = HEARD.poll();
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!listening) {
                    return;
                }
                listening = false;
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                if (words == null) {
                    listener.onError(new SpeechError(SpeechError.ERROR_NO_NETWORK, "语音服务不可用"));
                    return;
                }
                StringBuilder json = new StringBuilder("{\"ws\":[");
                for (int i = 0; i < words.length(); i++) {
                    json.append(i == 0 ? "" : ",").append("{\"cw\":[{\"w\":\"")
                            .append(words.charAt(i) == '"' ? "\\\"" : String.valueOf(words.charAt(i))).append("\"}]}");
                }
                json.append("]}");
                listener.onResult(new RecognizerResult(json.toString()), true);
            }
        });
        return 0;
    }

    public boolean isListening() {
        return listening;
    }

    public void stopListening() {
        listening = false;
    }

    public void cancel() {
        listening = false;
    }

    public boolean destroy() {
        listening = false;
        return true;
    }
}
