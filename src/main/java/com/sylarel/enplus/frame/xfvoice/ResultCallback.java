/*
 * Callback carrying one VoiceResult to its receiver.
 */
package com.sylarel.enplus.frame.xfvoice;

import com.sylarel.enplus.ui.main.bean.VoiceResult;

public interface ResultCallback {

    void onResult(VoiceResult result);

}
