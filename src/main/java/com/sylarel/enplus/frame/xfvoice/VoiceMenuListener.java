/*
 * Receives voice results and slide actions, the latter with an integer type.
 */
package com.sylarel.enplus.frame.xfvoice;

import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.bean.VoiceResult;

public interface VoiceMenuListener {

    void onVoiceResult(VoiceResult result);

    void onSlideAction(SlideAction slideAction,int type);

}
