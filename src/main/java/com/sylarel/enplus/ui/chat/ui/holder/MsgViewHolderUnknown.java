/*
 * Placeholder for messages that no other holder handles: a fixed layout with nothing bound, and a
 * head image shown everywhere except in chat rooms.
 */
package com.sylarel.enplus.ui.chat.ui.holder;

import com.sylarel.enplus.R;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MsgViewHolderUnknown extends MsgViewHolderBase {

    @Override
    protected boolean isShowHeadImage() {
        // 聊天室中不显示头像
        return message.getSessionTypeEnum() != SessionTypeEnum.ChatRoom;
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_message_unknown;
    }

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {

    }
}
