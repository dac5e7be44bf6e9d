/*
 * Builds the IM SDK options: a status-bar notification config that opens the welcome screen with a
 * custom sound and a green light, a storage root under the app's path, preloading of attachment
 * thumbnails sized by the thumb holder's maximum edge, and the given user info provider. A new
 * options object is built on each call.
 */
package com.sylarel.enplus.ui.chat.ui.pub;

import android.content.Context;
import android.graphics.Color;

import com.sylarel.enplus.base.AppConfig;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderThumbBase;
import com.sylarel.enplus.ui.main.activity.WelcomeActivity;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * Description:    云信SDK初始化参数
 */
public class IMOptions {


    public static SDKOptions getOptions(Context mContext, UserInfoProvider infoProvider) {
        SDKOptions options = new SDKOptions();


        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = WelcomeActivity.class; // 点击通知需要跳转到的界面
        config.notificationSound = "android.resource://com.sylarel.enplus/raw/msg";

        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        // The light stays on for 1000 ms and then off for 1500 ms, giving a 2.5 second blink
        // cycle.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;


        options.statusBarNotificationConfig = config;
        // 配置保存图片，文件，log
        options.sdkStorageRootPath = AppConfig.STORAGE_ROOT_PATH + "im";
        // 配置数据库加密秘钥
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";


        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();


        // 配置用户信息提供者
        options.userInfoProvider = infoProvider;


        return options;
    }

}
