/*
 * Receives the VoiceResult TtsHelper reports after synthesis, null once cleared.
 */
package com.sylarel.enplus.frame.xfvoice;

import com.sylarel.enplus.ui.main.bean.VoiceResult;

public interface TtsCallback {

    void onResult(VoiceResult result);

}
