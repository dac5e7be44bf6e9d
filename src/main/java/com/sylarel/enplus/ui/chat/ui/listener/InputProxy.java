/*
 * Host contract for chat input: sending and forwarding messages, hooks for expanding and
 * collapsing the panel, and a long-click toggle.
 */
package com.sylarel.enplus.ui.chat.ui.listener;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface InputProxy {


    boolean sendMessage(IMMessage message);

    boolean transpondSendMessage(IMMessage message);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

}
