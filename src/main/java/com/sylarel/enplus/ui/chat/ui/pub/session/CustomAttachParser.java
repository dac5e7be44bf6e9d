/*
 * Turns the JSON string of a custom message attachment into a typed attachment object, and builds
 * that string again. parse reads an integer under "type", picks the matching subclass, then hands
 * the "data" object to its fromJson. packData builds the same two-key envelope, which
 * CustomAttachment.toJson uses when sending.
 */
package com.sylarel.enplus.ui.chat.ui.pub.session;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        // Any failure, such as unparseable text or a missing "type" (getInteger gives null and
        // unboxing throws), is swallowed. parse then returns null, or the attachment built so far
        // if fromJson threw.
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            // Only Sticker and Share are rebuilt; any other type code leaves attachment null, so
            // parse returns null.
            switch (type) {
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.Share:
                    attachment = new CustomShareAttachment();
                    break;
                default:
                	break;
            }

            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception ex) {

        }

        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null data leaves "data" out, which parse reads back as null and fromJson then skips.
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
