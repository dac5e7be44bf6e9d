/*
 * Lets an operation read main data as a String by field key, and report a tagged result with an
 * accept flag.
 */
package com.sylarel.enplus.ui.model.listener;

import com.sylarel.enplus.ui.model.bean.OperaResultBean;

public interface OperaDataCallback {
    String getMainDataByFiledKey(String filedKey);
    void operaResult(String tag,boolean accept, OperaResultBean operaResult);
}
