/*
 * Receives team audio/video call invitations sent as NIM custom notifications and opens the team
 * call screen for them. customNotificationObserver parses the JSON payload, which uses the same
 * keys that buildContent writes. It drops the invite if a call is already running, or if it
 * arrives before login sync finishes and is older than the offline expiry. Otherwise it sets the
 * shared chatting flag, fetches the team's members from the API, and keeps those named in the
 * invite. launchActivity then starts TeamAVChatActivity. registerObserver(true) must be called on
 * the holder-created shared instance before any invite is handled.
 */
package com.sylarel.enplus.ui.chat.ui.pub.avchatkit;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.net.NetworkException;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.avchat.AVChatProfile;
import com.sylarel.enplus.ui.chat.ui.bean.TeamMemberBean;
import com.sylarel.enplus.ui.chat.ui.pub.Handlers;
import com.sylarel.enplus.ui.chat.ui.pub.avchatkit.common.LogUtil;
import com.sylarel.enplus.ui.chat.ui.teamavchat.TeamAVChatActivity;
import com.sylarel.enplus.ui.chat.ui.tools.TimeUtil;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.LoginAlertDialog;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.google.gson.JsonParseException;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 音视频群聊外发解析
 */
public class TeamAVChatProfile {

    /**
     * Replaced with a new instance on each incoming notification. The subscriber callbacks only
     * act while it is not unsubscribed, and launchActivity unsubscribes it once the activity has
     * been started.
     */
    protected CompositeSubscription mCompositeSubscription;

    /**
     * Builds the payload that customNotificationObserver reads back. Passing id = ID (3) makes the
     * payload a team call invite. The accounts list is copied into a JSON array under KEY_MEMBER,
     * in its original order.
     */
    public String buildContent(String channelID,String teamId, List<String> accounts,String teamName,int chatType,int id) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        JSONArray ary = new JSONArray();
        for (String account : accounts) {
            ary.add(account);
        }
        json.put(KEY_MEMBER, ary);
        json.put(KEY_TID, teamId);
        json.put(KEY_RID,channelID);
        json.put(KEY_TNAME,teamName);
        json.put(KEY_TYPE,chatType);
        return json.toString();
    }

    /**
     * Returns null for a null notification. fastjson's parseObject throws on malformed content,
     * and the observer's catch block absorbs that.
     */
    private JSONObject parseContentJson(CustomNotification msg) {
        JSONObject json = null;
        if(msg != null) {
            String content = msg.getContent();
            // The raw content is saved under SAVE_LOCAL before parsing, so content that then fails
            // to parse is still stored.
            PreferenceUtils.putValue(BaseApplication.getContext(), SAVE_LOCAL,content);
            json = JSONObject.parseObject(content);
        }
        return json;
    }

    /**
     * A payload without an "id" field makes getInteger return null, so intValue throws. The
     * observer's catch block then ends handling of that notification.
     */
    private boolean isTeamAVChatInvite(JSONObject json) {
        return json != null && json.getInteger("id").intValue() == ID;
    }

    /**
     * Same check as isTeamAVChatInvite, but it matches UPDATE_INFO (4) instead of ID (3).
     */
    private boolean isTeamInfoUpdateInvite(JSONObject json) {
        return json != null && json.getInteger("id").intValue() == UPDATE_INFO;
    }

    /**
     * Runs once for every custom notification while registered. Only payloads whose id equals ID
     * go further; any other id, or any exception, ends silently.
     */
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            mCompositeSubscription = new CompositeSubscription();
            try {
                JSONObject json = parseContentJson(customNotification);
                if (isTeamAVChatInvite(json)) { // 群视频
                    // 解析群视频邀请
                    String rid = json.getString(KEY_RID);
                    String tid = json.getString(KEY_TID);
                    JSONArray mJsonArray = json.getJSONArray(KEY_MEMBER);
                    ArrayList<String> memberlist = new ArrayList<>();
                    String teamName = json.getString(KEY_TNAME);
                    int type = json.getIntValue(KEY_TYPE);
                    String fId = customNotification.getFromAccount();

                    if (mJsonArray != null) {
                        // The fastjson array is iterated as strings through a raw-type cast. This
                        // relies on buildContent having stored plain account strings.
                        for (String object : (Iterable<String>) (Iterable) mJsonArray) {
                            memberlist.add(object);
                        }
                    }
                    // 正在群会议的不接受邀请
                    if (isTeamAVChatting() || AVChatProfile.getInstance().isAVChatting()) {
                        // The invite is refused while either a team call or a one-to-one
                        // AVChatProfile call is active. In that case the chatting flag is left
                        // unchanged.
                        showToast("正在进行视频通话");
                        return;
                    }
                    // The age check only applies while login sync is still running. For example,
                    // if a notification is 50,000 ms old during sync, checkOfflineOutTime returns
                    // true and the invite is ignored. Once sync is complete, invites of any age go
                    // through.
                    if (!isSyncComplete && checkOfflineOutTime(customNotification)) {
                        // 登录同步数据时暂不接听
                        return;
                    }
                    // The flag is set before the network request, so a second invite that arrives
                    // during the fetch is refused. The onError and onFailed callbacks clear it
                    // again.
                    setTeamAVChatting(true);
                    getTeamMenbers(fId,tid,rid,memberlist,teamName,type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Looks up the team by tId, then passes only the invited members to launchActivity. The
     * request's outcome arrives through the subscriber built by getSubscriber.
     */
    private void getTeamMenbers(String fId,String tId, String rId, ArrayList<String> arrayList, String teamName, int type) {
        ApiManager.getMessageService()
                .getTeamMembers(tId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<TeamMemberBean>>() {

                    @Override
                    public void onSuccess(List<TeamMemberBean>  memberBeenList) {
                        // Keeps the order of the invited accounts and drops accounts that are not
                        // team members. For example, invites [a, b, a] against members [b, a, c]
                        // give [a, b]. The second a finds the same object, which contains rejects.
                        ArrayList<TeamMemberBean> teamMemberBeaens = new ArrayList<>();
                        int len1 = arrayList.size();
                        int len2 = memberBeenList.size();
                        for (int i=0;i<len1;i++){
                            for (int j =0;j<len2;j++){
                                if(memberBeenList.get(j).getId().equals(arrayList.get(i))){
                                    if (!teamMemberBeaens.contains(memberBeenList.get(j))){
                                        teamMemberBeaens.add(memberBeenList.get(j));
                                    }
                                    // Stops at the first member whose id matches, so a repeated
                                    // member id in the server list is only considered once.
                                    break;
                                }
                            }
                        }
                        launchActivity(fId,tId,rId,teamMemberBeaens,teamName,type);
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        // Clearing the flag here lets later invites through after a failed lookup.
                        setTeamAVChatting(false);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        setTeamAVChatting(false);
                    }
                }));
    }

    /**
     * 网络请求订阅类
     */
    protected <T> Subscriber getSubscriber(ApiCallback<? super T> callback) {
        // Always passes false for showToast, so the only toasts are the unconditional ones for
        // NetworkException, session expiry and dialog paths.
        return initSubscriber(callback, false);
    }

    private <T> Subscriber initSubscriber(final ApiCallback<? super T> callback, final boolean showToast) {

        return new Subscriber<BaseData<T>>() {
            @Override
            public void onCompleted() {
                if (mCompositeSubscription != null) {
                    mCompositeSubscription.isUnsubscribed();
                }

            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are ignored once mCompositeSubscription is unsubscribed, such as after a
                // launch. The error codes are 1002 for a timeout, 1003 for a connect failure or
                // NetworkException, 1005 for JSON parsing, and 1001 for anything else.
                if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
                    if (throwable instanceof SocketTimeoutException) {
                        callback.onError(1002, throwable);
                        if (showToast) showToast("请求超时");
                    } else if (throwable instanceof ConnectException) {
                        callback.onError(1003, throwable);
                        if (showToast) showToast("网络连接异常");
                    } else if (throwable instanceof JsonParseException) {
                        callback.onError(1005, throwable);
                    } else if (throwable instanceof NetworkException) {
                        callback.onError(1003, throwable);
                        showToast("无网络连接");
                    } else {
                        callback.onError(1001, throwable);
                        if (showToast) showToast("系统异常");
                    }
                    if (mCompositeSubscription != null) {
                        mCompositeSubscription.isUnsubscribed();
                    }
                }
            }

            @Override
            public void onNext(BaseData<T> tBaseData) {
                // The session-expired branch reports onFailed only when the top activity is the
                // login page or absent. Otherwise it closes every activity and shows the message
                // without calling the callback.
                if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()){
                    if (tBaseData.isSuccess()) {
                        callback.onSuccess(tBaseData.getRspData());
                    } else {
                        if (tBaseData.isSessionOverdue()) {
                            //判断当前activity是否是登录页
                            BaseActivity baseActivity = ActivityStack.getInstance().getTopActivity();
                            if (baseActivity instanceof LoginActivity || baseActivity == null) {
                                showToast(tBaseData.getRspMsg());
                                callback.onFailed(1004, tBaseData.getRspMsg());
                            } else {
                                ActivityStack.getInstance().finishAllActivities();
                                showToast(tBaseData.getRspMsg());
                            }
                        } else {
                            // The dialog of an earlier request is closed, so each prompt builds
                            // its own and confirm reports this request's callback and message.
                            if (mLoginAlertDialog != null && (tBaseData.isUpdatePassword() || tBaseData.isOtherClientLogin())) {
                                mLoginAlertDialog.dismiss();
                                mLoginAlertDialog = null;
                            }
                            if (tBaseData.isUpdatePassword()){
                                if (mLoginAlertDialog == null){
                                    mLoginAlertDialog = new LoginAlertDialog(BaseApplication.getContext(), new LoginAlertDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            //判断当前activity是否是登录页
                                            BaseActivity currentActivity = ActivityStack.getInstance().getTopActivity();
                                            if (currentActivity instanceof LoginActivity || currentActivity == null){
                                                showToast(tBaseData.getRspMsg());
                                                callback.onFailed(1004, tBaseData.getRspMsg());
                                            }else {
                                                LogoutHelper.logout(BaseApplication.getContext());
                                            }
                                        }
                                    });
                                }
                                mLoginAlertDialog.showDialog("密码已修改，请重新登录");
                            }else if (tBaseData.isOtherClientLogin()){
                                if (mLoginAlertDialog == null){
                                    mLoginAlertDialog = new LoginAlertDialog(BaseApplication.getContext(), new LoginAlertDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            //判断当前activity是否是登录页
                                            BaseActivity currentActivity = ActivityStack.getInstance().getTopActivity();
                                            if (currentActivity instanceof LoginActivity || currentActivity == null){
                                                showToast(tBaseData.getRspMsg());
                                                callback.onFailed(1004, tBaseData.getRspMsg());
                                            }else {
                                                LogoutHelper.logout(BaseApplication.getContext());
                                            }
                                        }
                                    });
                                }
                                mLoginAlertDialog.showDialog("该账户在另一台设备登录，请重新登录");
                            }else{
                                if (showToast) {
                                    showToast(tBaseData.getRspMsg());
                                }
                                // Any other non-success response reaches onFailed with code 1004
                                // and the server message. In getTeamMenbers, that clears the
                                // chatting flag.
                                callback.onFailed(1004, tBaseData.getRspMsg());
                            }
                        }
                    }

                }
            }

        };
    }

    /**
     * At most one prompt is held at a time. It is replaced whenever a password-change or
     * other-device response arrives.
     */
    private LoginAlertDialog mLoginAlertDialog;

    /**
     * 显示toast
     */
    public void showToast(String msg){
        ToastUtils.show(msg);
    }

    /**
     * Retries every 200 ms for as long as AVChatKit reports that the main task is launching. There
     * is no limit on the number of retries.
     */
    private void launchActivity(final String fId,final String tId, final String rId, final ArrayList<TeamMemberBean> mJsonArray, final String teamName, final int type) {
        final Runnable launchRunnable = new Runnable() {
            @Override
            public void run() {
                // 如果WelcomeActivity正在加载，延时启动本activity
                if (!AVChatKit.isMainTaskLaunching()) {
                    // The true and false flags and the fId argument are passed straight to
                    // TeamAVChatActivity. The member list is the filtered one from getTeamMenbers.
                    TeamAVChatActivity.startActivity(AVChatKit.getContext(), true, false, tId, rId, mJsonArray, teamName, type,fId);
                    // Unsubscribing here makes later callbacks from this subscriber no-ops.
                    mCompositeSubscription.unsubscribe();
                } else {
                    LogUtil.ui("launch TeamAVChatActivity delay for WelComeActivity is Launching");
                    launchActivity(fId,tId,rId,mJsonArray,teamName,type);
                }
            }
        };

        // Even when the app is ready, the first launch attempt is always delayed by 200 ms on the
        // shared handler.
        Handlers.sharedHandler(AVChatKit.getContext()).postDelayed(launchRunnable, 200);
    }

    /**
     * 检查离线通知（AVChat请求）超时问题
     */
    public boolean checkOfflineOutTime(CustomNotification customNotification) {
        // Interval is the local time minus the notification's send time, in milliseconds.
        long interval = TimeUtil.currentTimeMillis() - customNotification.getTime();
        LogUtil.ui("rev offline team AVChat request time = " + interval);
        // Intervals beyond 45,000 ms in either direction count as expired, so a send time more
        // than 45 s in the future is also rejected.
        return interval > OFFLINE_EXPIRY || interval < -OFFLINE_EXPIRY;    // 离线时间超时
    }


    // constant
    private static final String TAG = "TeamAVChatProfile";
    private static final long OFFLINE_EXPIRY = 45 * 1000L; // 本地设定离线超时时间

    public static final int ID = 3;
    public static final String KEY_MEMBER = "members";
    public static final String KEY_TID = "teamId";
    public static final String KEY_RID = "room";
    public static final String KEY_TNAME = "teamName";
    public static final String KEY_TYPE = "chatType";
    /**
     * A public field, set through setTeamAVChatting and also read by other code through
     * isTeamAVChatting. It marks a team call as pending or active.
     */
    public boolean isTeamAVChatting = false ;

    public static final int UPDATE_INFO = 4;
    public static final String SAVE_LOCAL = "save_local";
    public static final String KEY_ID = "id";

    /**
     * The holder class is initialised on the first sharedInstance call, and JVM class
     * initialisation creates exactly one instance.
     */
    private static class InstanceHolder {
        private final static TeamAVChatProfile teamAVChatProfile;

        static {
            teamAVChatProfile = new TeamAVChatProfile();
        }
    }

    /**
     * Starts as true, so the offline age check is skipped until a sync status event reports
     * otherwise.
     */
    private boolean isSyncComplete = true;

    public void setTeamAVChatting(boolean is){
        isTeamAVChatting = is;
    }

    public boolean isTeamAVChatting (){
        return isTeamAVChatting;
    }


    /**
     * 注册会话消息监听
     *
     * @param register 是否注册
     */
    public void registerObserver(boolean register) {
        // The same observer objects are passed for both true and false, so a later call with false
        // removes exactly what true added.
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(loginSyncStatusObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    private Observer<LoginSyncStatus> loginSyncStatusObserver = new Observer<LoginSyncStatus>() {
        @Override
        public void onEvent(LoginSyncStatus status) {
            // SYNC_COMPLETED and NO_BEGIN count as synced, and any other status marks sync as in
            // progress.
            isSyncComplete = (status == LoginSyncStatus.SYNC_COMPLETED || status ==LoginSyncStatus.NO_BEGIN) ;
        }
    };

    public static TeamAVChatProfile sharedInstance() {
        return InstanceHolder.teamAVChatProfile;
    }


}
