/* Stand-in for iFlytek MSC's RecognizerListener (cloud speech is not available here). */
package com.iflytek.cloud;

import android.os.Bundle;

/** Hears a dictation session. */
public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
