package com.sylarel.enplus.ui.chat.ui.pub.session;

import android.app.Activity;
import android.content.Intent;

import com.sylarel.enplus.ui.chat.ui.pub.action.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a kind of chat session adds to the chat screen: extra "+" actions, the sticker keyboard, and
 * the handling of results of the screens those start.
 */
public class SessionCustomization implements Serializable {

    /** Extra actions of the "+" panel. */
    public ArrayList<BaseAction> actions;

    /** Whether the emoji keyboard also offers stickers. */
    public boolean withSticker;

    /**
     * Results of screens started from this session's actions.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * The attachment of a sticker picked in the keyboard; null when stickers are not sent.
     */
    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }
}
