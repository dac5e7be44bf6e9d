/*
 * Sets up the NIM messaging SDK and the audio/video call kit for the app. init stores the
 * application context, starts the SDK, turns on the login sync observer, chat settings and
 * stickers, then calls setup. setup registers an incoming-call observer and the team call
 * observer, hands the stored context and a notification icon to AVChatKit, and installs a filter
 * that drops team notices about server-side extension updates. An incoming call sets the in-call
 * flag and opens the call screen with the stored context, so appContext is the state that start-up
 * and later calls share.
 */
package com.sylarel.enplus.ui.main.voice;

import android.app.Activity;
import android.content.Context;

import com.sylarel.enplus.tools.AppInfoUtils;
import com.sylarel.enplus.ui.chat.common.setting.ChatSettings;
import com.sylarel.enplus.ui.chat.ui.avchat.AVChatProfile;
import com.sylarel.enplus.ui.chat.ui.avchat.activity.AVChatActivity;
import com.sylarel.enplus.ui.chat.ui.listener.LoginSyncDataStatusObserver;
import com.sylarel.enplus.ui.chat.ui.pub.avchatkit.AVChatKit;
import com.sylarel.enplus.ui.chat.ui.pub.avchatkit.TeamAVChatProfile;
import com.sylarel.enplus.ui.chat.ui.pub.avchatkit.config.AVChatOptions;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.StickerManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.util.Map;

/**
 * Lazy-holder singleton. It keeps the application context so the incoming-call handler never holds
 * the Activity passed to init.
 */
public class ChatInitializer {
    /**
     * Read by the incoming-call observer each time a call arrives, not when the observer is
     * registered, so the value in place at call time is the one used.
     */
    private Context appContext;


    public void init(Activity context) {
        // This is set first because setup() hands appContext to AVChatKit and the call handler
        // launches with it. Calling setup() before init passes null.
        this.appContext = context.getApplicationContext();
        NIMClient.initSDK();
        LoginSyncDataStatusObserver.getInstance().registerLoginSyncDataStatus(true);
        ChatSettings.setEnabled(true);
        StickerManager.getInstance().init();
        setup();
    }

    public void setup() {
        registerCallObserver();
        initTeamChat();
        AVChatKit.setContext(appContext);
        AVChatOptions avChatOptions = new AVChatOptions();
        try {
            // If the logo lookup throws, the trace is printed and the options keep their default
            // icon; setup still goes on to init the kit.
            avChatOptions.notificationIconRes = AppInfoUtils.getLogoResId();
        } catch (Exception e) {
            if (e != null) e.printStackTrace();
        }
        AVChatKit.init(avChatOptions);
        // 忽略群扩展字段（服务端）更新产生的通知消息
        NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Messages with no attachment or another attachment type are kept; a team update
                // is dropped as soon as any of its updated fields is Ext_Server, even if other
                // fields changed with it.
                if (message.getAttachment() != null) {
                    if (message.getAttachment() instanceof UpdateTeamAttachment) {
                        UpdateTeamAttachment attachment = (UpdateTeamAttachment) message.getAttachment();
                        for (Map.Entry<TeamFieldEnum, Object> field : attachment.getUpdatedFields().entrySet()) {
                            if (field.getKey() == TeamFieldEnum.Ext_Server) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    private void registerCallObserver() {
        observeIncomingCalls(true);
    }

    private void initTeamChat() {
        registerTeamObserver(true);
    }

    private void registerTeamObserver(boolean register) {
        TeamAVChatProfile.sharedInstance().registerObserver(register);
    }

    private void observeIncomingCalls(boolean on) {
        Observer<AVChatData> incomingCallObserver = new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData avChatData) {
                onIncomingCall(avChatData);
            }

            public void onIncomingCall(AVChatData chatData) {
                chatData.getExtra();
                // The in-call flag is set before the call screen is launched.
                AVChatProfile.getInstance().setAVChatting(true);
                AVChatActivity.launch(appContext, chatData, 0);
            }
        };
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, on);
    }

    /**
     * Class initialisation of this holder runs on the first getInstance call, which creates the
     * one instance lazily without any locking.
     */
    private static class Holder {
        public static ChatInitializer INSTANCE = new ChatInitializer();
    }

    private ChatInitializer() {
    }

    public static ChatInitializer getInstance() {
        return Holder.INSTANCE;
    }

}
