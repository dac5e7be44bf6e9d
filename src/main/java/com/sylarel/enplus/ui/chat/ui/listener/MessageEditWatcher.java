/*
 * Receives the input box's edited text along with the start and count of the changed range.
 */
package com.sylarel.enplus.ui.chat.ui.listener;

import android.text.Editable;

/**
 * Description:    输入框文字的监听
 */
public interface MessageEditWatcher {
    public void afterTextChanged(Editable editable, int start, int count);
}
