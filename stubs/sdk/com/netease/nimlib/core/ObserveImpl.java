/*
 * Each observe method passes its observer and register flag unchanged to the one NimCore instance
 * taken at construction, together with its own EV_ channel constant, so registering and
 * unregistering for any interface here work only as NimCore.observe handles that pair.
 */
package com.netease.nimlib.core;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/* Part of the NetEase IM stand-in: every observe*() registration, kept by NimCore per channel. */
class ObserveImpl implements MsgServiceObserve, AuthServiceObserver, TeamServiceObserver, FriendServiceObserve {
    private final NimCore core = NimCore.get();

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        core.observe(NimCore.EV_RECEIVE_MESSAGE, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        core.observe(NimCore.EV_REVOKE_MESSAGE, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        core.observe(NimCore.EV_MSG_STATUS, observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        core.observe(NimCore.EV_MESSAGE_RECEIPT, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        core.observe(NimCore.EV_CUSTOM_NOTIFICATION, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        core.observe(NimCore.EV_RECENT_CONTACT, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        core.observe(NimCore.EV_RECENT_CONTACT_DELETED, observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        core.observe(NimCore.EV_ATTACHMENT_PROGRESS, observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        core.observe(NimCore.EV_ONLINE_STATUS, observer, register);
    }

    @Override
    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        core.observe(NimCore.EV_OTHER_CLIENTS, observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        core.observe(NimCore.EV_LOGIN_SYNC, observer, register);
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        core.observe(NimCore.EV_TEAM_UPDATE, observer, register);
    }

    @Override
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        core.observe(NimCore.EV_TEAM_REMOVE, observer, register);
    }

    @Override
    public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
        core.observe(NimCore.EV_MEMBER_UPDATE, observer, register);
    }

    @Override
    public void observeMemberRemove(Observer<List<TeamMember>> observer, boolean register) {
        core.observe(NimCore.EV_MEMBER_REMOVE, observer, register);
    }

    @Override
    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        core.observe(NimCore.EV_FRIEND_CHANGED, observer, register);
    }

    @Override
    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        core.observe(NimCore.EV_BLACK_LIST_CHANGED, observer, register);
    }
}
