/*
 * Receives LatHelper's recognition results, end-of-speech notice and input volume.
 */
package com.sylarel.enplus.frame.xfvoice;

import com.sylarel.enplus.ui.main.bean.VoiceResult;

public interface VoiceInputListener {

    void onResult(VoiceResult result);

    void onEndSpeech();

    void onVolumeChanged(int volume);

}
