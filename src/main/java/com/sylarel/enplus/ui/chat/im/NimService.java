/*
 * Wraps the NetEase NIM SDK's auth, message, friend and team services. Fire-and-forget calls pass
 * straight through, blocking queries return the SDK's result directly, and asynchronous requests
 * attach callbacks that translate each outcome into listener.onImOperation(resultCode,
 * operationType, payload). The payload type depends on the case: usually an Integer code on
 * failure, a Throwable on exception, and a result object or echoed argument on success. Callbacks
 * run after the calling method has returned, so listeners distinguish results by ImOperationType
 * and cast the payload accordingly; every callback skips reporting when listener is null.
 */
package com.sylarel.enplus.ui.chat.im;

import com.sylarel.enplus.ui.chat.im.core.listener.ImOperationListener;
import com.sylarel.enplus.ui.chat.im.core.constant.ImOperationType;
import com.sylarel.enplus.ui.chat.im.core.constant.ImResultCode;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 云信Service包装类
 */
public class NimService {
    private static final String TAG = "a";

    /**
     * Set only by the constructor and never replaced; every callback checks it for null before
     * reporting.
     */
    private ImOperationListener listener;

    /**
     * Leaves listener null, so asynchronous methods still send their requests but report nothing
     * back.
     */
    public NimService(){ super(); }

    public NimService(ImOperationListener listener) {
        this.listener = listener;
    }


    /***********************   登录/注销  ***********************/

    //登录
    public void login2(final String account, String token) {
        // When the client is already LOGINED, no request is made and the listener receives no
        // LOGIN callback at all, so callers must not rely on one in that state.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {//未登陆才登录
            LoginInfo info = new LoginInfo(account, token);
            RequestCallback<LoginInfo> callback =
                    new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                            handleLoginSuccess(param);
                        }

                        private void handleLoginSuccess(LoginInfo param) {
                            if (listener != null){
                                // The success payload is the account string captured from the
                                // method argument, not the LoginInfo the SDK returns.
                                listener.onImOperation(ImResultCode.SUCCESS, ImOperationType.LOGIN,account);
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            if (listener != null){
                                // The failure payload is the SDK error code autoboxed to Integer,
                                // so a LOGIN listener must check the result code before casting
                                // the payload.
                                listener.onImOperation(ImResultCode.FAIILED, ImOperationType.LOGIN , code);
                            }
                        }

                        // Exceptions during login are reported to the listener as EXCEPTION.
                        @Override
                        public void onException(Throwable exception) {
                            if (listener != null){
                                listener.onImOperation(ImResultCode.EXCEPTION, ImOperationType.LOGIN , exception);
                            }
                        }
                    };

            // setCallback registers the anonymous callback; the login outcome arrives
            // asynchronously through it.
            NIMClient.getService(AuthService.class).login(info).setCallback(callback);
        }
    }

    //注销
    public void logout2() {
        // No callback is attached, so logout completion is never reported to the listener.
        NIMClient.getService(AuthService.class).logout();
    }

    //踢掉其他端登录
    public void kickOtherClient2(OnlineClient client) {
        // The kick result is not observed; the listener hears nothing about it.
        NIMClient.getService(AuthService.class).kickOtherClient(client);
    }

    /***********************   消息收发 ***********************/
    //监听当前与某人或多人会话之间的消息
    public void setChattingAccount2(String account, SessionTypeEnum sessionType) {
        // Tells the SDK which session is currently open; resetChattingAccount clears it again when
        // that session is left.
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
    }


    //当前不监听任何会话的消息
    public void resetChattingAccount() {
        // MSG_CHATTING_ACCOUNT_NONE paired with SessionTypeEnum.None means no session is being
        // viewed.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    //发送消息
    public void sendMessage2(IMMessage message, boolean resend) {
        // The resend flag is forwarded unchanged; no callback is attached here, so send success or
        // failure does not reach the listener.
        NIMClient.getService(MsgService.class).sendMessage(message, resend);
    }

    //发送单聊已读回执
    public void sendMessageReceipt2(String sessionId,IMMessage message) {
        // Takes the session id and the message being acknowledged; the outcome is not observed.
        NIMClient.getService(MsgService.class).sendMessageReceipt(sessionId, message);
    }


    /***********************   个性化通知  （PUSH/Notification）***********************/
    //发送个性化通知
    public void sendCustomNotification2(CustomNotification message) {
        // Fire-and-forget: no callback, so the listener never learns whether the notification was
        // delivered.
        NIMClient.getService(MsgService.class).sendCustomNotification(message);
    }

    /***********************   标记消息已读  ***********************/
    //标记消息已读
    public void markMessageRead(IMMessage message) {
        // Mutates the caller's message object before persisting it, so the caller sees status read
        // even though this method returns nothing.
        message.setStatus(MsgStatusEnum.read);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
    }


    /***********************   删除消息  ***********************/
    public void deleteMessage(IMMessage message) {
        // Removes the single given message, not the whole conversation; compare
        // clearChattingHistory2.
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }


    /***********************   查询好友列表  ***********************/
    public List<Friend> getFriends2(){
        // Returns the SDK's friend list synchronously, with no listener involvement.
        return NIMClient.getService(FriendService.class).getFriends();
    }


    public List<String> getFriendAccounts2(){
        return NIMClient.getService(FriendService.class).getFriendAccounts();
    }


    //查询黑名单列表
    public List<String> getBlackList2(){
        return NIMClient.getService(FriendService.class).getBlackList();
    }

    /***********************   群组  ***********************/

    public List<Team> queryTeamList(){
        // queryTeamListBlock returns synchronously, so the calling thread waits until the list is
        // available.
        return NIMClient.getService(TeamService.class).queryTeamListBlock();
    }

    public void deleteRecentContact2(RecentContact recent) {
        // Removes the entry from the recent-contacts list; the outcome is not observed.
        NIMClient.getService(MsgService.class).deleteRecentContact(recent);
    }

    /**************  查询最近会话 *******************/
    public void queryRecentContacts2() {
        // RequestCallbackWrapper delivers success and failure through the single onResult(code,
        // result, exception) method rather than separate callbacks.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                        handleRecentContacts(code, recents, exception);
                    }

                    private void handleRecentContacts(int code, List<RecentContact> recents, Throwable exception) {
                        // A failed result or a null list is reported as FAIILED with the code.
                        if (code != ResponseCode.RES_SUCCESS || recents == null) {
                            if(listener != null){
                                listener.onImOperation(ImResultCode.FAIILED, ImOperationType.QUERY_RECENT_CONTACT , code);
                            }
                            return;
                        }

                        if (code == ResponseCode.RES_SUCCESS && recents != null) {
                            if(listener != null){
                                // On success the payload is the List of RecentContact as returned
                                // by the SDK.
                                listener.onImOperation(ImResultCode.SUCCESS, ImOperationType.QUERY_RECENT_CONTACT , recents);
                            }
                        }
                    }
                });
    }

    //根据群id查询群对象
    public void queryTeam2(final String sessionId) {
        NIMClient.getService(TeamService.class).queryTeam(sessionId)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        // The success payload is the Team object the SDK found for sessionId.
                        handleTeam(team);
                    }

                    private void handleTeam(Team team) {
                        if(listener != null){
                            listener.onImOperation(ImResultCode.SUCCESS,ImOperationType.QUERY_TEAM,team);
                        }

                    }

                    @Override
                    public void onFailed(int code) {
                        if(listener != null){
                            // The failure payload is the Integer error code, unlike muteTeam,
                            // which echoes muteMode.
                            listener.onImOperation(ImResultCode.FAIILED,ImOperationType.QUERY_TEAM, code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if(listener != null){
                            listener.onImOperation(ImResultCode.EXCEPTION,ImOperationType.QUERY_TEAM , exception);
                        }
                    }
                });
    }


    /**
     * muteMode true maps to TeamMessageNotifyTypeEnum.Mute and false to All; muteMode is final so
     * the callbacks can echo it.
     */
    public void muteTeam(String sessionId, final boolean muteMode) {
        // 装载回调
        NIMClient.getService(TeamService.class).muteTeam(sessionId,
                muteMode ? TeamMessageNotifyTypeEnum.Mute: TeamMessageNotifyTypeEnum.All).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                handleSuccess(param);
            }

            private void handleSuccess(Void param) {
                if(listener != null){
                    // Echoing muteMode lets the listener tell which state the team was switched
                    // to, for example true after a successful mute.
                    listener.onImOperation(ImResultCode.SUCCESS, ImOperationType.MUTE_TEAM , muteMode);
                }
            }

            @Override
            public void onFailed(int code) {
                if(listener != null){
                    // On failure the listener gets muteMode, not the error code: TeamInfoActivity
                    // reads it to flip the switch back.
                    listener.onImOperation(ImResultCode.FAIILED, ImOperationType.MUTE_TEAM , muteMode);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if(listener != null){
                    // The exception payload is a Throwable, not muteMode, so a listener restoring
                    // UI state must handle this case separately.
                    listener.onImOperation(ImResultCode.EXCEPTION, ImOperationType.MUTE_TEAM , exception);
                }
            }
        });
    }

    /**
     * Changes a single team field, chosen by TeamFieldEnum, to the given string value.
     */
    public void updateTeam2(String sessionId,TeamFieldEnum field,String value){
        // 装载回调
        NIMClient.getService(TeamService.class).updateTeam(sessionId,
                field, value).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                handleSuccess(param);
            }

            private void handleSuccess(Void param) {
                if(listener != null){
                    // The payload is the Void success parameter, so the listener receives no data
                    // beyond the SUCCESS result code.
                    listener.onImOperation(ImResultCode.SUCCESS, ImOperationType.UPDATE_TEAM, param);
                }
            }

            @Override
            public void onFailed(int code) {
                if(listener != null){
                    listener.onImOperation(ImResultCode.FAIILED, ImOperationType.UPDATE_TEAM, code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if(listener != null){
                    listener.onImOperation(ImResultCode.EXCEPTION, ImOperationType.UPDATE_TEAM, exception);
                }
            }
        });
    }

    /***********************   撤回消息  ***********************/

    //撤回消息
    public void revokeMessage2(final IMMessage message){
        // message is final so the success callback can hand the same instance back to the
        // listener.
        NIMClient.getService(MsgService.class).revokeMessage(message).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                handleSuccess(aVoid);
            }

            private void handleSuccess(Void param) {
                if(listener != null){
                    // The payload is the revoked message itself, letting the listener find and
                    // update that entry in its list.
                    listener.onImOperation(ImResultCode.SUCCESS, ImOperationType.REVOKE_MESSAGE, message);
                }
            }

            @Override
            public void onFailed(int i) {
                if(listener != null){
                    listener.onImOperation(ImResultCode.FAIILED, ImOperationType.REVOKE_MESSAGE, i);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if(listener != null){
                    listener.onImOperation(ImResultCode.EXCEPTION, ImOperationType.REVOKE_MESSAGE, throwable);
                }
            }
        });
    }


    /***********************   查询本地消息（数据库）  ***********************/
    public void queryMessageListByType(MsgTypeEnum msgType,IMMessage anchor){
        // Integer.MAX_VALUE as the limit asks for every stored message of msgType from the anchor,
        // with no page size.
        NIMClient.getService(MsgService.class).queryMessageListByType(msgType,anchor,Integer.MAX_VALUE).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> messages) {
                handleMessages(messages);
            }

            private void handleMessages(List<IMMessage> messages) {
                if(listener != null){
                    listener.onImOperation(ImResultCode.SUCCESS, ImOperationType.QUERY_MESSAGE_TYPE, messages);
                }
            }

            // Failures and exceptions are reported to the listener as FAIILED and EXCEPTION.
            @Override
            public void onFailed(int i) {
                if(listener != null){
                    listener.onImOperation(ImResultCode.FAIILED, ImOperationType.QUERY_MESSAGE_TYPE, i);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if(listener != null){
                    listener.onImOperation(ImResultCode.EXCEPTION, ImOperationType.QUERY_MESSAGE_TYPE, throwable);
                }
            }
        });
    }

    /***********************   查询服务器消息  ***********************/
    public void pullMessageHistory2(IMMessage anchor, int limit, boolean syncFromServer) {
        // The outcome is reported under ImOperationType.PULL_MESSAGE, the same type
        // queryMessageListEx2 uses.
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, limit, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        handleMessages(code, messages, exception);
                    }

                    private void handleMessages(int code, List<IMMessage> messages, Throwable exception) {

                        // Only a non-null list produces a callback; code and exception are not
                        // forwarded, so a null result reaches the listener as nothing at all.
                        if (messages != null) {
                            if (listener != null) {
                                listener.onImOperation(ImResultCode.SUCCESS, ImOperationType.PULL_MESSAGE, messages);
                            }
                        }
                    }
                });
    }


    /**
     * 查询本地消息
     */
    public void queryMessageListEx2(IMMessage anchor, int limit, QueryDirectionEnum direction, boolean isLoadMore) {
        // The SDK takes direction before limit, the reverse of this method's parameter order;
        // isLoadMore is passed through as the final argument.
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, direction, limit, isLoadMore)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        handleMessages(code, messages, exception);
                    }

                    private void handleMessages(int code, List<IMMessage> messages, Throwable exception) {

                        // Same handling as the server pull: a non-null list is reported under
                        // PULL_MESSAGE, so the listener cannot tell a local query from a server
                        // pull by operation type alone.
                        if (messages != null) {
                            if (listener != null) {
                                listener.onImOperation(ImResultCode.SUCCESS, ImOperationType.PULL_MESSAGE, messages);
                            }
                        }
                    }
                });
    }


    /***********************   清空聊天记录  ***********************/
    public static void clearChattingHistory2(String contactId, SessionTypeEnum sessionType){
        // Static, so it can be called without a NimService instance; it clears the entire
        // conversation with contactId for that session type.
        NIMClient.getService(MsgService.class).clearChattingHistory(contactId,sessionType);
    }

    public List<IMMessage> queryMessageListByUuid(List<String> uuid){
        // Returns synchronously the locally stored messages whose uuids are in the list.
        return NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuid);
    }

    //下载附件
    public void downloadAttachment2(IMMessage message, boolean thumb){
        // The thumb flag is forwarded unchanged; download progress and completion are not observed
        // here.
        NIMClient.getService(MsgService.class).downloadAttachment(message, thumb);
    }
}
