package com.sylarel.enplus.ui.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.sylarel.enplus.ui.chat.ui.fragment.ChatFragment;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

/**
 * Base of the one-to-one and the team chat screens: reads the session ("extra_account"), sets the
 * screen's layout and puts the chat fragment (fragment()) into it.
 */
public abstract class ChatActivity extends BaseActivity {

    /** The other account, or the team id. */
    protected String sessionId;
    protected ChatFragment chatFragment;
    protected ImageView mBackIv;

    /** The chat fragment, with its arguments and container id set. */
    protected abstract ChatFragment fragment();

    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra("extra_account");
        setContentViewId(getContentViewId());
        chatFragment = (ChatFragment) switchContent(fragment());
    }

    @Override
    public void onBackPressed() {
        if (chatFragment != null && chatFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatFragment != null) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
