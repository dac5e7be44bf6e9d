/*
 * Annotation kept in source only, whose string constants name the QR code share actions such as
 * copy, save and wechat.
 */
package com.sylarel.enplus.ui.model.pub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModelQRCodeShareType {
    /* 分享到复制链接 */
    String COPY = "copy";
    /* 分享到有效期 */
    String LIMIT = "limit";
    /* 分享到朋友圈 */
    String MOMENTS = "moments";
    /* 分享到微信 */
    String WECHAT = "wechat";
    /* 分享到保存图片 */
    String SAVE = "save";
    String SELELCT = "select";
    /*  分享到生成时间 */
    String TIME = "time";
}
