/*
 * Team audio or video call action that decides what a call request does based on the current call
 * state. startAudioVideoCall refuses with a toast while a one-to-one call is active. A team call
 * already in progress brings TeamAVChatActivity to the front. Otherwise it opens member selection
 * for the session's team.
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import android.content.Intent;
import android.text.TextUtils;

import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.avchat.AVChatProfile;
import com.sylarel.enplus.ui.chat.ui.pub.avchatkit.TeamAVChatProfile;
import com.sylarel.enplus.ui.chat.ui.teamavchat.TeamAVChatActivity;
import com.sylarel.enplus.ui.chat.ui.teamavchat.TeamChatSelectPersonActivity;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * 音视频按钮
 */
public class TeamAVChatAction extends AVChatAction {

    private static final int MAX_INVITE_NUM = 8;

    public TeamAVChatAction(AVChatType avChatType) {
        super(avChatType);
    }

    @Override
    public void startAudioVideoCall(AVChatType type) {
        if (AVChatProfile.getInstance().isAVChatting()) {
            ToastUtils.show("正在进行P2P视频通话，请先退出");
        } else if (TeamAVChatProfile.sharedInstance().isTeamAVChatting()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), TeamAVChatActivity.class);
            // SINGLE_TOP reuses the call screen if it is already on top instead of stacking a
            // second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        } else {
            String teamId = getAccount();
            // The session account is used as the team id; an empty one ends the attempt without
            // any feedback.
            if (TextUtils.isEmpty(teamId)) {
                return;
            }

            TeamChatSelectPersonActivity.start(getActivity(), teamId, type, 0);
        }
    }
}
