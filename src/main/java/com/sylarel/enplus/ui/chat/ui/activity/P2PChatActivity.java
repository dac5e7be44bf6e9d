/*
 * Opens and runs the one-to-one chat screen on top of ChatActivity. The start overloads put the
 * other account under "extra_account" and add either a display name or a message to open at.
 * FLAG_ACTIVITY_SINGLE_TOP lets a copy already at the top of the task take the intent instead of a
 * new one being created. initView replaces the action bar with the layout's own title row, and
 * fragment() gives ChatFragment all intent extras plus the P2P session type.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.im.cache.NimUserCache;
import com.sylarel.enplus.ui.chat.ui.fragment.ChatFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 单聊界面
 */
public class P2PChatActivity extends ChatActivity implements View.OnClickListener {

    private static final String EXTRA_NAME = "extra_name";

    private TextView mTitleNameTv;

    public static void start(Context context, String account) {
        // The cast picks the String overload; a bare null would match both the String and the
        // IMMessage overload and not compile.
        start(context, account, (String) null);
    }

    public static void start(Context context, String account, String name) {
        Intent intent = new Intent(context, P2PChatActivity.class);
        intent.putExtra("extra_account", account);
        intent.putExtra(EXTRA_NAME, name);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the chat at a message (from a notification).
     */
    public static void start(Context context, String account, IMMessage anchor) {
        Intent intent = new Intent(context, P2PChatActivity.class);
        intent.putExtra("extra_account", account);
        // The anchor extra is added only for a real message, so a null anchor opens the chat
        // normally.
        if (anchor != null) {
            intent.putExtra("extra_anchor", anchor);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_p2p_chat;
    }

    @Override
    public void initView() {
        titlebar.hideActionBar();
        mBackIv = findView(R.id.title_back_iv);
        mTitleNameTv = findView(R.id.title_name_tv);
        ImageView infoIv = findView(R.id.title_info_iv);
        mBackIv.setOnClickListener(this);
        infoIv.setOnClickListener(this);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        // Without a name extra the title comes from NimUserCache, which gives the account itself
        // and starts a fetch when the profile is unknown. The title keeps that text, since this
        // screen registers no user info observer.
        mTitleNameTv.setText(TextUtils.isEmpty(name) ? NimUserCache.getInstance().getUserName(sessionId) : name);
    }

    @Override
    protected ChatFragment fragment() {
        // Null when the intent has no extras, so an empty Bundle is used and the fragment still
        // gets its session type.
        Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            arguments = new Bundle();
        }
        // Tells the shared ChatFragment that this is a one-to-one session with the account in
        // "extra_account".
        arguments.putSerializable("extra_type", SessionTypeEnum.P2P);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                // Goes through onBackPressed so ChatFragment can handle back first, for example to
                // close one of its own panels.
                onBackPressed();
                break;
            case R.id.title_info_iv:
                P2PInfoActivity.start(this, sessionId);
                break;
        }
    }
}
