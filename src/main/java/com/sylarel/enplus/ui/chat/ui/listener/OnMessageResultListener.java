/*
 * Receives message query results as EnMessage lists, with a separate notice when syncing finishes.
 */
package com.sylarel.enplus.ui.chat.ui.listener;

import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;

import java.util.List;

public interface OnMessageResultListener {

   void OnMsgResult(List<EnMessage> results);

   void OnSyncFinish();

}
