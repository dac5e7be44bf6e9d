package com.sylarel.enplus.ui.main.pub;

import com.sylarel.enplus.ui.main.bean.VoiceResult;

/**
 * 语音回调
 */

public interface VoiceCallback {

    /**
     * 获取语音文字解析结果回调，并做数据对齐解析，如对时间和地址的解析
     * @param result 语音解析的字符串
     */
    Object onVoiceProcess(Object result);

    /**
     * 拼接好的语音结果对象
     * @param result 数据jsonbean
     */
    void onVoiceResult(VoiceResult result);
}
