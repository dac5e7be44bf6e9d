package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/* Stand-in for the NetEase IM SDK's MsgAttachmentParser: turns a custom attachment's JSON back into an object. */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
