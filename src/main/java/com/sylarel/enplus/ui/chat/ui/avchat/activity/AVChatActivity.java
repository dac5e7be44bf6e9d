package com.sylarel.enplus.ui.chat.ui.avchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.chat.im.cache.NimUserCache;
import com.sylarel.enplus.ui.chat.ui.avchat.AVChatProfile;
import com.sylarel.enplus.ui.chat.ui.tools.TimeUtil;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 单人音视频通话：calling someone, or a call coming in (answer or refuse), then the call with its
 * time, until either side hangs up.
 */
public class AVChatActivity extends BaseActivity implements View.OnClickListener {

    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";

    /** Source: a call coming in. */
    public static final int FROM_BROADCASTRECEIVER = 0;
    /** Source: a call this user starts. */
    public static final int FROM_INTERNAL = 1;

    private String account;
    private AVChatType callType;
    private int source;
    private AVChatData chatData;
    private boolean connected;
    private long connectedAt;

    private TextView stateTv;
    private TextView timeTv;
    private View acceptBtn;
    private View refuseBtn;
    private View hangUpBtn;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            timeTv.setText(TimeUtil.secToTime((int) ((System.currentTimeMillis() - connectedAt) / 1000)));
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Calls account; callType is an AVChatType value.
     */
    public static void launch(Context context, String account, int callType, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows a call that comes in.
     */
    public static void launch(Context context, AVChatData data, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_CALL_CONFIG, data);
        intent.putExtra(KEY_ACCOUNT, data.getAccount());
        intent.putExtra(KEY_CALL_TYPE, data.getChatType().getValue());
        intent.putExtra(KEY_SOURCE, source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(KEY_ACCOUNT);
        callType = AVChatType.typeOfValue(getIntent().getIntExtra(KEY_CALL_TYPE, AVChatType.AUDIO.getValue()));
        source = getIntent().getIntExtra(KEY_SOURCE, FROM_INTERNAL);
        chatData = (AVChatData) getIntent().getSerializableExtra(KEY_CALL_CONFIG);
        AVChatProfile.getInstance().setAVChatting(true);
        setContentViewId(R.layout.activity_avchat);
    }

    @Override
    public void initView() {
        titlebar.hideActionBar();
        ImageView headIv = findView(R.id.avchat_head_iv);
        TextView nameTv = findView(R.id.avchat_name_tv);
        stateTv = findView(R.id.avchat_state_tv);
        timeTv = findView(R.id.avchat_time_tv);
        acceptBtn = findView(R.id.avchat_accept_tv);
        refuseBtn = findView(R.id.avchat_refuse_tv);
        hangUpBtn = findView(R.id.avchat_hangup_tv);
        acceptBtn.setOnClickListener(this);
        refuseBtn.setOnClickListener(this);
        hangUpBtn.setOnClickListener(this);

        String name = NimUserCache.getInstance().getUserName(account);
        nameTv.setText(name);
        NimUserInfo user = NimUserCache.getInstance().getUserInfo(account);
        String url = user == null || user.getAvatar() == null || user.getAvatar().isEmpty() ? null
                : UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + user.getAvatar();
        ImageLoader.loadLetterAvatar(this, url, name, headIv);

        if (source == FROM_BROADCASTRECEIVER) {
            stateTv.setText(callType == AVChatType.VIDEO ? R.string.avchat_video_incoming : R.string.avchat_audio_incoming);
            acceptBtn.setVisibility(View.VISIBLE);
            refuseBtn.setVisibility(View.VISIBLE);
            hangUpBtn.setVisibility(View.GONE);
        } else {
            acceptBtn.setVisibility(View.GONE);
            refuseBtn.setVisibility(View.GONE);
            hangUpBtn.setVisibility(View.VISIBLE);
            outgoingCall();
        }
    }

    private void outgoingCall() {
        stateTv.setText(R.string.avchat_calling);
        AVChatManager.getInstance().call2(account, callType, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                chatData = data;
            }

            @Override
            public void onFailed(int code) {
                showToast(getString(R.string.avchat_call_failed));
                endCall();
            }

            @Override
            public void onException(Throwable exception) {
                endCall();
            }
        });
    }

    private void accept() {
        long chatId = chatData == null ? 0 : chatData.getChatId();
        AVChatManager.getInstance().accept2(chatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                onConnected();
            }

            @Override
            public void onFailed(int code) {
                endCall();
            }

            @Override
            public void onException(Throwable exception) {
                endCall();
            }
        });
    }

    private void onConnected() {
        connected = true;
        connectedAt = System.currentTimeMillis();
        stateTv.setText(R.string.avchat_connected);
        acceptBtn.setVisibility(View.GONE);
        refuseBtn.setVisibility(View.GONE);
        hangUpBtn.setVisibility(View.VISIBLE);
        handler.post(ticker);
    }

    private void endCall() {
        handler.removeCallbacks(ticker);
        long chatId = chatData == null ? 0 : chatData.getChatId();
        AVChatManager.getInstance().hangUp2(chatId, null);
        AVChatProfile.getInstance().setAVChatting(false);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avchat_accept_tv:
                accept();
                break;
            case R.id.avchat_refuse_tv:
            case R.id.avchat_hangup_tv:
                endCall();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // a call is ended with its buttons, not by going back
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(ticker);
        AVChatProfile.getInstance().setAVChatting(false);
    }

    public boolean isConnected() {
        return connected;
    }
}
