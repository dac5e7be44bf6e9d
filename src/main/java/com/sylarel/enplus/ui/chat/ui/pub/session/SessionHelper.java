/*
 * Holds one process-wide helper and lazily builds the one-to-one session customization, which
 * enables stickers and makes StickerAttachment objects from a category and item.
 */
package com.sylarel.enplus.ui.chat.ui.pub.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class SessionHelper {

    /**
     * volatile lets the double-checked locking in init hand other threads a fully built instance.
     */
    private static volatile SessionHelper sessionHelper;
    private SessionCustomization p2pCustomization;

    private SessionHelper() {

    }

    public static SessionHelper init() {
        if (sessionHelper == null) {
            synchronized (SessionHelper.class) {
                if (sessionHelper == null) {
                    sessionHelper = new SessionHelper();
                }
            }
        }
        return sessionHelper;
    }

    public SessionCustomization getP2pCustomization() {
        // Built on the first call and reused afterward, so withSticker is set only once.
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return new StickerAttachment(category, item);
                }
            };

            p2pCustomization.withSticker = true;
        }
        return p2pCustomization;
    }

}
