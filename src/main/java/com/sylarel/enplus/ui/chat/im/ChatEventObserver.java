/*
 * Connects the NIM SDK's event streams and the app's own team, member, friend and user-info caches
 * to one ImEventListener. Each observe method builds an adapter for one source, keeps it in a
 * field, and hands it to that source together with the flag, so true registers the stored object
 * and false unregisters that same object. Each adapter turns a payload into a call on the shared
 * callback with a ChatObserverEvent, and some adapters filter or reshape the payload on the way.
 * SDK adapters are built once and then reused. The team, member and friend cache listeners are
 * rebuilt on every true call, after the previous one is detached.
 */
package com.sylarel.enplus.ui.chat.im;

import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver;
import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver.TeamCacheListener;
import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver.TeamMemberCacheListener;
import com.sylarel.enplus.ui.chat.im.cache.FriendRepository;
import com.sylarel.enplus.ui.chat.im.cache.FriendRepository.FriendCacheListener;
import com.sylarel.enplus.ui.chat.im.cache.NimUserCache;
import com.sylarel.enplus.ui.chat.im.core.constant.ChatObserverEvent;
import com.sylarel.enplus.ui.chat.im.core.listener.ImEventListener;
import com.sylarel.enplus.ui.chat.ui.pub.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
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

/**
 * Bridges NIM SDK observers and the local cache listeners to a single ImEventListener. Each
 * event is tagged with a ChatObserverEvent constant, and the payload type depends on that
 * constant. Every handler checks callback for null, so a null callback silently drops events.
 */
public class ChatEventObserver {

    private static final String TAG = ChatEventObserver.class.getSimpleName();

    /**
     * Assigned only in the constructor, and read by each adapter when an event fires rather than
     * when the adapter is registered.
     */
    private ImEventListener callback;

    /**
     * Each SDK adapter below is created on the first call of its observe method, whatever the
     * flag, and then reused. The object passed with false is therefore the same one passed earlier
     * with true.
     */
    private Observer<List<OnlineClient>> otherClientsObserver;
    private Observer<List<IMMessage>> receiveMessageObserver;
    private Observer<IMMessage> messageStatusObserver;
    private Observer<CustomNotification> customNotificationObserver;
    private Observer<CustomNotification> customNotificationAltObserver;
    private Observer<List<RecentContact>> recentContactObserver;
    private Observer<List<Team>> teamUpdateObserver;
    private Observer<StatusCode> onlineStatusObserver;
    private Observer<FriendChangedNotify> friendChangedObserver;
    private Observer<BlackListChangedNotify> blackListObserver;
    private Observer<RevokeMsgNotification> revokeMessageObserver;
    private Observer<List<MessageReceipt>> messageReceiptObserver;
    private Observer<RecentContact> recentContactDeletedObserver;
    private Observer<AttachmentProgress> attachmentProgressObserver;
    private Observer<Team> teamRemoveObserver;
    private Observer<List<TeamMember>> memberUpdateObserver;
    private Observer<List<TeamMember>> memberRemoveObserver;

    /**
     * No registration happens here; nothing is delivered until the matching observe method is
     * called with true.
     */
    public ChatEventObserver(ImEventListener callback) {
        this.callback = callback;
    }

    // 其他客户端状态改变，比如手机、电脑、平板
    public void observeOtherClients2(boolean observer){
        // Built even when the first call passes false. In that case the SDK gets a removal request
        // for an observer it was never given.
        if (otherClientsObserver == null) otherClientsObserver = new Observer<List<OnlineClient>>() {
            @Override
            public void onEvent(List<OnlineClient> onlineClients) {
                onOtherClients(onlineClients);
            }

            // Reachable only through onEvent, because the field is typed as Observer and exposes
            // no other method.
            public void onOtherClients(List<OnlineClient> message){
                if (message != null){
                    int size = message.size();

                    // Only the entry at index 1 is forwarded, and only when the list holds at
                    // least two clients. With three clients the second is sent and the third is
                    // dropped, while lists of zero or one client produce no event.
                    if (size > 1 && callback != null){
                        // 其他端数量大于1时，回调第二个
                        callback.observerCallback(ChatObserverEvent.OTHER_CLIENT,message.get(1));
                    }

                }
            }

        };
        // The flag is passed straight through: true adds this observer to the SDK's auth service,
        // and false removes the same instance.
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(otherClientsObserver,observer);
    }

    // 网络状态变化
    public void observeOnlineStatus2(boolean observer){
        if (onlineStatusObserver == null) onlineStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                onOnlineStatus(statusCode);
            }

            public void onOnlineStatus(StatusCode message){
                // The StatusCode is forwarded unfiltered, so every online-state change the SDK
                // reports reaches ONLINE_STATUS listeners.
                if (callback != null) {
                    callback.observerCallback(ChatObserverEvent.ONLINE_STATUS,message);
                }

            }
        };
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver,observer);
    }

    // 好友关系变化
    public void observeFriendChanged(boolean observer){
        if (friendChangedObserver == null) friendChangedObserver = new Observer<FriendChangedNotify>() {
            @Override
            public void onEvent(FriendChangedNotify permissionRequestNotify) {
               onFriendChanged(permissionRequestNotify);
            }

            public void onFriendChanged(FriendChangedNotify message){
                // The whole FriendChangedNotify is forwarded as one payload and is not split by
                // account.
                if (callback != null) {
                    callback.observerCallback(ChatObserverEvent.FRIEND_CHANGE,message);
                }

            }
        };
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedObserver,observer);
    }

    // 黑名单变化
    public void observeBlackList(boolean observer){
        if (blackListObserver == null) blackListObserver = new Observer<BlackListChangedNotify>() {
            @Override
            public void onEvent(BlackListChangedNotify blackListChangedNotify) {
                onBlackListChanged(blackListChangedNotify);
            }

            /**
             * 用在添加黑名单和删除黑名单
             */
            public void onBlackListChanged(BlackListChangedNotify message){
                // Additions and removals share the one BLACK_CHANGE event, so only the notify
                // payload tells the listener which kind occurred.
                if (callback != null) {
                    callback.observerCallback(ChatObserverEvent.BLACK_CHANGE,message);
                }

            }
        };
        NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(blackListObserver,observer);
    }

    // 接收消息
    public void observeReceiveMessage2(boolean observer){
        if (receiveMessageObserver == null) receiveMessageObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                onReceiveMessage(imMessages);
            }

            public void onReceiveMessage(List<IMMessage> message){
                // Null and empty batches are dropped here, so RECEIVE_MESSAGE listeners always get
                // at least one message; a batch of five messages goes out whole as a single event.
                if (message != null){
                    if (!message.isEmpty() ){
                        if (callback != null) {
                            callback.observerCallback(ChatObserverEvent.RECEIVE_MESSAGE,message);
                        }
                    }
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveMessageObserver,observer);
    }

    // 监听消息撤回
    public void observeRevokeMessage(boolean observer){
        if (revokeMessageObserver == null) revokeMessageObserver = new Observer<RevokeMsgNotification>() {
            @Override
            public void onEvent(RevokeMsgNotification revokeMsgNotification) {
                onRevokeMessage(revokeMsgNotification);
            }

            public void onRevokeMessage(RevokeMsgNotification message){
                // Only the IMMessage unwrapped from the notification is forwarded, so
                // REVOKE_MESSAGE listeners never see the RevokeMsgNotification itself.
                if (callback != null) {
                    callback.observerCallback(ChatObserverEvent.REVOKE_MESSAGE,message.getMessage());
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeMessageObserver,observer);
    }

    // 监听消息状态
    /**
     * 当消息状态(发送状态，附件下载、上传状态)改变时会通知
     * observeMessageStatus   true：开启监听
     *                        false：关闭监听
     *
     *  返回参数为 {@link IMMessage}
     */
    public void observeMessageStatus(boolean observeMessageStatus){
        if (messageStatusObserver == null) messageStatusObserver = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage imMessage){
                onMessageStatus(imMessage);
            }

            public void onMessageStatus(IMMessage message){
                // Fired once per status change of a single message, with the IMMessage itself as
                // payload, so the listener reads the new state from the message.
                if (callback != null) {
                    callback.observerCallback(ChatObserverEvent.MESSAGE_STATUS,message);
                }

            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver,observeMessageStatus);
    }

    // 监听消息回执
    /**
     *  observeMessageReceipt   true：开启监听
     *                          false：关闭监听
     *  返回参数为 {@link MessageReceipt}
     */
    public void observeMessageReceipt2(boolean observeMessageReceipt){
        if (messageReceiptObserver == null) messageReceiptObserver = new Observer<List<MessageReceipt>>() {
            @Override
            public void onEvent(List<MessageReceipt> list) {
                onMessageReceipt(list);
            }

            public void onMessageReceipt(List<MessageReceipt> message){
                // Unlike received messages, receipt lists are forwarded without a null or empty
                // check.
                if (callback != null) {
                    callback.observerCallback(ChatObserverEvent.MESSAGE_RECEIPT,message);
                }

            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(messageReceiptObserver,observeMessageReceipt);
    }

    // 监听自定义通知
    /**
     * observeCustomNotification   true：开启监听
     *                             false：关闭监听
     *  返回参数为 {@link CustomNotification}
     */

    public void observeCustomNotification2(boolean observeCustomNotification){
        // Listens to the same SDK stream and uses the same event constant as
        // observeCustomNotificationAlt, but through a separate instance. The two are registered
        // and removed independently, and the callback cannot tell which one delivered a
        // notification.
        if (customNotificationObserver == null) customNotificationObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification customNotification) {
                onCustomNotification(customNotification);
            }

            public void onCustomNotification(CustomNotification message){
                if (callback != null) {
                    callback.observerCallback(ChatObserverEvent.CUSTOM_NOTIFICATION,message);
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver,observeCustomNotification);
    }

    // 监听自定义通知
    /**
     *  observeCustomNotification true：开启监听
     *                           false：关闭监听
     *  返回参数为 {@link CustomNotification}
     */
    public void observeCustomNotificationAlt(boolean observeCustomNotification){
        // Has its own adapter, so switching this path off does not remove the one owned by
        // observeCustomNotification2.
        if (customNotificationAltObserver == null) customNotificationAltObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification customNotification) {
                onCustomNotification(customNotification);
            }

            public void onCustomNotification(CustomNotification message){
                if (callback != null) {
                    callback.observerCallback(ChatObserverEvent.CUSTOM_NOTIFICATION,message);
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationAltObserver,observeCustomNotification);
    }

    // 监听用户信息变化
    /**
     * 监听用户信息变动通知
     * observeUserInfo  true：开启监听
     *                  false：关闭监听
     */
    UserInfoObservable.UserInfoObserver userInfoObserver;
    public void observeUserInfo(boolean observeUserInfo){
        // Unlike the SDK adapters, this observer is built only on true, so a false call before any
        // true does nothing.
        if (observeUserInfo){
            if(userInfoObserver == null){
                userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                    @Override
                    public void onUserInfoChanged(List<String> accounts) {
                        if (callback != null)
                            callback.observerCallback(ChatObserverEvent.USERINFO_CHANGED,accounts);
                    }
                };
            }

            // Registered on every true call, including repeated calls with the same instance.
            NimUserCache.getInstance().registerObserver(userInfoObserver);

        }else{
            // Removes the stored instance but leaves the field set, so a later true call reuses it
            // instead of building a new one.
            if (userInfoObserver != null)
                NimUserCache.getInstance().unregisterObserver(userInfoObserver);
        }
    }


    // 监听最近联系人变化
    /**
     *  observeRecentContact  true：开启监听
     *                        false：关闭监听
     *  返回参数为 {@link RecentContact}
     */
    public void observeRecentContact(boolean observeRecentContact){
        if (recentContactObserver == null) recentContactObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> list) {
                onRecentContact(list);
            }

            public void onRecentContact(List<RecentContact> message){
                // The batch of changed recent contacts goes out as one RECENT_CONTACT event.
                // Deletions arrive separately through observeRecentContactDeleted, one contact per
                // event.
                if (callback != null) {
                    callback.observerCallback(ChatObserverEvent.RECENT_CONTACT,message);
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver,observeRecentContact);
    }

    // 监听最近联系人删除
    /**
     *  observeRecentContactDeleted  true：开启监听
     *                               false：关闭监听
     *  返回参数为 {@link RecentContact}
     */
    public void observeRecentContactDeleted(boolean observeRecentContactDeleted) {
        if (recentContactDeletedObserver == null) recentContactDeletedObserver = new Observer<RecentContact>() {
            @Override
            public void onEvent(RecentContact recentContact) {
                onRecentContactDeleted(recentContact);
            }

            public void onRecentContactDeleted(RecentContact message){
                if (callback != null) {
                    callback.observerCallback(ChatObserverEvent.RECENT_CONTACT_DELETE,message);
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(recentContactDeletedObserver,observeRecentContactDeleted);
    }

    // 监听附件数据进度
    /**
     *  observeAttachmentProgress  true：开启监听
     *                             false：关闭监听
     *  返回参数为 {@link AttachmentProgress}
     */
    public void observeAttachmentProgress(boolean observeAttachmentProgress){
        if (attachmentProgressObserver == null) attachmentProgressObserver = new Observer<AttachmentProgress>() {
            @Override
            public void onEvent(AttachmentProgress attachmentProgress) {
                onAttachmentProgress(attachmentProgress);
            }

            public void onAttachmentProgress(AttachmentProgress message){
                // Progress reports are forwarded as they arrive, so a single transfer can yield
                // many ATTACHMENT_PROGRESS events, one per SDK report.
                if (callback != null) {
                    callback.observerCallback(ChatObserverEvent.ATTACHMENT_PROGRESS,message);
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(attachmentProgressObserver,observeAttachmentProgress);
    }

    // 监听群更新
    /*
    * observeTeamUpdate  true：开启监听
    *                     false：关闭监听
    * 返回参数为 {@link Team}
    */
    public void observeTeamUpdate2(boolean observeTeamUpdate){
        if (teamUpdateObserver == null) teamUpdateObserver = new Observer<List<Team>>() {
            @Override
            public void onEvent(List<Team> teams) {
                onTeamUpdate(teams);
            }

            public void onTeamUpdate(List<Team> message){
                // Updated teams go out as one list, whereas observeTeamRemove2 sends each removed
                // team as a single Team.
                if (callback != null) {
                    callback.observerCallback(ChatObserverEvent.TEAM_UPDATE,message);
                }
            }

        };
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdateObserver,observeTeamUpdate);
    }

    // 监听群删除
    /**
     * observeTeamRemove   true：开启监听
     *                     false：关闭监听
     *  返回参数为 {@link Team}
     */
    public void observeTeamRemove2(boolean observeTeamRemove) {
        if (teamRemoveObserver == null) teamRemoveObserver = new Observer<Team>() {
            @Override
            public void onEvent(Team team) {
                onTeamRemove(team);
            }

            public void onTeamRemove(Team message){
                if (callback != null) {
                    callback.observerCallback(ChatObserverEvent.TEAM_REMOVE,message);
                }
            }

        };
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamRemoveObserver,observeTeamRemove);
    }

    // 监听群成员更新
    /**
     * observeMemberUpdate  true：开启监听
     *                      false：关闭监听
     *  返回参数为 {@link TeamMember}
     */
    public void observeMemberUpdate2(boolean observeMemberUpdate){
        if (memberUpdateObserver == null) memberUpdateObserver = new Observer<List<TeamMember>>() {
            @Override
            public void onEvent(List<TeamMember> teamMembers) {
                onMemberUpdate(teamMembers);
            }

            // Member updates go out as one list, whereas removals below are split into one event
            // per member.
            public void onMemberUpdate(List<TeamMember> message){
                if (callback != null) {
                    callback.observerCallback(ChatObserverEvent.TEAM_MEMBER_UPDATE,message);
                }
            }

        };
        NIMClient.getService(TeamServiceObserver.class).observeMemberUpdate(memberUpdateObserver,observeMemberUpdate);
    }

    // 监听群成员移除
    /**
     * observeMemberRemove  true：开启监听
     *                      false：关闭监听
     *  返回参数为 {@link TeamMember}
     */
    public void observeMemberRemove2(boolean observeMemberRemove){
        if (memberRemoveObserver == null) memberRemoveObserver = new Observer<List<TeamMember>>() {
            @Override
            public void onEvent(List<TeamMember> teamMembers) {
                onMemberRemove(teamMembers);
            }

            public void onMemberRemove(List<TeamMember> message){
                // An empty list produces no events, because the loop runs zero times; a list of
                // three members produces three separate calls.
                if (callback != null) {
                    // Each removed member is forwarded as its own event, so TEAM_MEMBER_REMOVE
                    // handlers receive a single TeamMember rather than a list.
                    for (TeamMember member : message)
                        callback.observerCallback(ChatObserverEvent.TEAM_MEMBER_REMOVE,member);
                }
            }
        };
        NIMClient.getService(TeamServiceObserver.class).observeMemberRemove(memberRemoveObserver,observeMemberRemove);
    }

    // 监听群数据更新变化
    TeamCacheListener teamCacheObserver;
    /**
     * Each true call unregisters the listener it replaces in teamCacheObserver, so a later false
     * call leaves none registered.
     */
    public void observeTeam(boolean observeCacheTeams){
        if (observeCacheTeams){
            // The old listener is detached before the field is overwritten. Otherwise it would
            // stay registered with no reference left to remove it.
            if (teamCacheObserver != null)
                ChatNameResolver.getInstance().unregisterTeamListener(teamCacheObserver);
            teamCacheObserver = new TeamCacheListener() {
                @Override
                public void onUpdateTeams(List<Team> teams) {
                    // The list is forwarded as given, with no null or empty check, unlike
                    // onRemoveTeam below.
                    if (callback != null)
                        callback.observerCallback(ChatObserverEvent.CACHE_UPDATE_TEAMS,teams);
                }

                @Override
                public void onRemoveTeam(Team team) {
                    if (team != null && callback != null)
                        callback.observerCallback(ChatObserverEvent.CACHE_REMOVE_TEAM,team);
                }
            };

            ChatNameResolver.getInstance().registerTeamListener(teamCacheObserver);
        }else{
            // The field still holds the unregistered listener afterwards, so a later true call
            // unregisters it a second time before replacing it.
            if (teamCacheObserver != null)
                ChatNameResolver.getInstance().unregisterTeamListener(teamCacheObserver);
        }
    }


    // 移除群数据监听
    public void removeCacheTeamObserver(TeamCacheListener listener){
        // Removes whatever listener is passed, not necessarily teamCacheObserver, and leaves that
        // field untouched, so a later observeTeam(false) still unregisters the stored one.
        ChatNameResolver.getInstance().unregisterTeamListener(listener);
    }


    // 监听群成员数据更新变化
    TeamMemberCacheListener memberCacheObserver;
    /**
     * As with the team cache, each true call unregisters the memberCacheObserver it replaces, and
     * false unregisters the latest one. Unlike the team listener, a removed member is forwarded
     * even when null.
     */
    public void observeCacheMembers(boolean observeCacheMembers){
        if (observeCacheMembers){
            if (memberCacheObserver != null)
                ChatNameResolver.getInstance().unregisterMemberListener(memberCacheObserver);
            memberCacheObserver = new TeamMemberCacheListener() {
                @Override
                public void onUpdateTeamMembers(List<TeamMember> members) {
                    // Updated members are forwarded as one list, with no null or empty check.
                    if (callback != null)
                        callback.observerCallback(ChatObserverEvent.CACHE_UPDATE_MEMBER,members);
                }

                @Override
                public void onRemoveTeamMember(TeamMember member) {
                    if (callback != null)
                        callback.observerCallback(ChatObserverEvent.CACHE_REMOVE_MEMBER,member);
                }
            };

            // Registered with the same ChatNameResolver singleton that holds the team listener,
            // but through its separate member-listener registration.
            ChatNameResolver.getInstance().registerMemberListener(memberCacheObserver);
        }else{
            if (memberCacheObserver != null)
                ChatNameResolver.getInstance().unregisterMemberListener(memberCacheObserver);
        }
    }


    // 监听好友
    FriendCacheListener friendCacheObserver;
    /**
     * The observer is created only on true, after the one it replaces is unregistered. On false
     * the previous instance is reused, and the flag itself tells the repository whether to
     * register or unregister. If false comes before any true, the field is null and the
     * repository is never called.
     */
    public void observeFriends(boolean observeFriendCache){
        if (observeFriendCache){
            if (friendCacheObserver != null)
                FriendRepository.getInstance().registerFriendCacheListener(friendCacheObserver,false);
            // Each of the four callbacks forwards its account list under its own event, so friend
            // additions, friend deletions, blacklist additions and blacklist removals reach the
            // listener as distinct events.
            friendCacheObserver = new FriendCacheListener() {
                @Override
                public void onUpdateFriends(List<String> list) {
                    //好友更新,添加好友
                    if (callback != null)
                        callback.observerCallback(ChatObserverEvent.UPDATE_FREENDS,list);
                }

                @Override
                public void onDeleteFriends(List<String> list) {  //好友移除
                    if (callback != null)
                        callback.observerCallback(ChatObserverEvent.DELETE_FREEND,list);
                }

                @Override
                public void onAddBlackList(List<String> list) {  //黑名单添加
                    if (callback != null)
                        callback.observerCallback(ChatObserverEvent.ADD_BLACK_LIST,list);
                }

                @Override
                public void onRemoveBlackList(List<String> list) { //黑名单移除
                    if (callback != null)
                        callback.observerCallback(ChatObserverEvent.REMOVE_BLACK_LIST,list);
                }
            };
        }

        // Trace of true, true, false: the first call registers A; the second unregisters A, builds
        // B and registers B; the third unregisters B, and the field still holds B afterwards.
        if (friendCacheObserver != null){
            FriendRepository.getInstance().registerFriendCacheListener(friendCacheObserver,observeFriendCache);
        }


    }

}
