/*
 * Shows a one-to-one chat's details: the other person's name and avatar, plus four tap targets.
 * The avatar opens their profile, the add icon starts a group with them, one row opens the chat
 * history and another clears it. start puts the partner's account into the intent, and onCreate
 * stores it in a field before setting the layout. Every view and click step reads that field.
 * Clearing asks for confirmation first, then calls NimService to drop the P2P history of that
 * account and shows a toast.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.chat.im.NimService;
import com.sylarel.enplus.ui.chat.im.cache.NimUserCache;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 单聊信息：对方，拉人建群，聊天记录，清空聊天记录
 */
public class P2PInfoActivity extends com.sylarel.enplus.ui.common.activity.BaseActivity implements View.OnClickListener {

    /**
     * Intent key under which start hands the partner's IM account to onCreate.
     */
    private static final String EXTRA_ACCOUNT = "extra_account";

    /**
     * Partner's IM account, read once in onCreate and used by every lookup and click below.
     */
    private String account;

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, P2PInfoActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        setContentViewId(R.layout.activity_p2p_info);
    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.p2p_info_title);
        titlebar.initBackButton();
        ImageView headIv = findView(R.id.p2p_info_head_iv);
        TextView nameTv = findView(R.id.p2p_info_name_tv);
        // The name is used twice: as the shown text and as the source of the letter avatar when
        // there is no picture.
        String name = NimUserCache.getInstance().getUserName(account);
        nameTv.setText(name);
        NimUserInfo user = NimUserCache.getInstance().getUserInfo(account);
        // The avatar url is the attachment base url joined to the user's relative avatar path.
        // With no cached user, a null avatar or an empty one, url stays null and loadLetterAvatar
        // gets only the name to work from.
        String url = user == null || user.getAvatar() == null || user.getAvatar().isEmpty() ? null
                : UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + user.getAvatar();
        ImageLoader.loadLetterAvatar(this, url, name, headIv);
        headIv.setOnClickListener(this);
        findView(R.id.p2p_info_add_iv).setOnClickListener(this);
        findView(R.id.p2p_info_history_layout).setOnClickListener(this);
        findView(R.id.p2p_info_clear_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p2p_info_head_iv:
                ChatUserInfoActivity.start(this, account);
                break;
            case R.id.p2p_info_add_iv:
                // The other side comes first in the new group (ContactsActivity.createGroupChat).
                SelectPersonOptions options = new SelectPersonOptions.Builder()
                        .setTitle(getString(R.string.p2p_info_create_team))
                        .setSelectType(SelectPersonType.START_CHAT)
                        .isShowPost(true)
                        .isShowNum(true)
                        .setFilterSelect(account + "," + UserSession.getUserInfoOrDefault().getUserId())
                        .setFriendId(account)
                        .build();
                ContactsActivity.start(this, options, 0);
                break;
            case R.id.p2p_info_history_layout:
                ChatHistoryActivity.start(this, account, SessionTypeEnum.P2P);
                break;
            case R.id.p2p_info_clear_layout:
                confirmClear();
                break;
        }
    }

    /**
     * Builds and shows the confirm dialog; a touch outside the dialog cancels it without clearing
     * anything.
     */
    private void confirmClear() {
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(true);
        dialog.showTitleWithoutLine(getString(R.string.p2p_info_clear_history));
        // The arguments are the question text, then the left button label (cancel), then the right
        // button label (sure).
        dialog.setText(getString(R.string.p2p_info_clear_confirm), getString(R.string.picker_cancel), getString(R.string.picker_sure));
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            // the right button ("确定") reports as cancelDialogAction, as in the other chat dialogs
            @Override
            public void cancelDialogAction(Object object) {
                // The toast follows straight after the call, without waiting for any result from
                // it.
                NimService.clearChattingHistory2(account, SessionTypeEnum.P2P);
                showToast(getString(R.string.p2p_info_cleared));
            }

            // The left button leaves the history untouched.
            @Override
            public void sureDialogAction(Object object) {
            }
        });
    }
}
