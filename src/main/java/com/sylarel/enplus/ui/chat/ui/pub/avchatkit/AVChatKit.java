package com.sylarel.enplus.ui.chat.ui.pub.avchatkit;

import android.content.Context;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.chat.ui.bean.TeamMemberBean;
import com.sylarel.enplus.ui.chat.ui.pub.avchatkit.config.AVChatOptions;
import com.sylarel.enplus.ui.chat.ui.teamavchat.TeamAVChatActivity;
import com.sylarel.enplus.ui.main.activity.WelcomeActivity;
import com.sylarel.enplus.base.ActivityStack;

import java.util.ArrayList;

/**
 * Entry of the calls module: its context, settings, the account calls are made from, and the
 * outgoing team call.
 */
public class AVChatKit {

    private static Context context;
    private static AVChatOptions options = new AVChatOptions();
    private static String account;

    private AVChatKit() {
    }

    public static void init(AVChatOptions avChatOptions) {
        if (avChatOptions != null) {
            options = avChatOptions;
        }
    }

    public static AVChatOptions getAvChatOptions() {
        return options;
    }

    public static void setContext(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    /**
     * The account calls are made from: the one set, else the user logged in.
     */
    public static String getAccount() {
        if (account == null || account.isEmpty()) {
            return UserSession.getUserInfoOrDefault().getUserId();
        }
        return account;
    }

    /**
     * True while the app is still starting up (the welcome screen is on top), when a call screen
     * must wait.
     */
    public static boolean isMainTaskLaunching() {
        return ActivityStack.getInstance().getTopActivity() instanceof WelcomeActivity;
    }

    /**
     * Opens the team call screen for a call this account starts.
     */
    public static void outgoingTeamCall(Context context, boolean receivedCall, boolean teamCall, String teamId, String roomName,
                                        ArrayList<TeamMemberBean> members, String teamName, int chatType) {
        TeamAVChatActivity.startActivity(context, receivedCall, teamCall, teamId, roomName, members, teamName, chatType, getAccount());
    }
}
