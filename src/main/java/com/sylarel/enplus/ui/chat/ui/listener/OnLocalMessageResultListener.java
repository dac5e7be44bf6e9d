/*
 * Single callback signalling that loading of local messages has ended.
 */
package com.sylarel.enplus.ui.chat.ui.listener;

public interface OnLocalMessageResultListener {

   void onLoacalMessageEnd();

}
