/*
 * Shows one user's profile card, loaded from the server for the id passed by start. onCreate reads
 * the id and sets the layout. initView binds the views and the department list adapter, and
 * initData requests the user's details. When the request succeeds, showUser fills the views and
 * keeps the result in user, which onClick needs for messaging and dialing. On a failed or null
 * result the card stays as laid out.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.chat.ui.adapter.UserInfodepartmentAdapter;
import com.sylarel.enplus.ui.chat.ui.bean.UserDetailBean;
import com.sylarel.enplus.ui.chat.ui.bean.UserInfoDepartmentBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户名片：头像、姓名、部门、岗位、电话、邮箱、兼岗，发消息、打电话
 */
public class ChatUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key written by start and read back in onCreate.
     */
    private static final String EXTRA_USER_ID = "extra_user_id";

    private String userId;
    /**
     * Null until the detail request succeeds; onClick checks this before using the name or number.
     */
    private UserDetailBean user;
    private ImageView headIv;
    private TextView nameTv;
    private TextView deptTv;
    private TextView postTv;
    private TextView mobileTv;
    private TextView emailTv;
    private View sendMessageBtn;
    private View callBtn;
    /**
     * Owned by this activity and handed to the adapter once; showUser refills it in place so the
     * adapter keeps seeing the same list.
     */
    private final List<UserInfoDepartmentBean> departments = new ArrayList<>();
    private UserInfodepartmentAdapter departmentAdapter;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, ChatUserInfoActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        // A non-Activity context has no task of its own, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent carries no id; the request and the self check in initView then get
        // null.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        setContentViewId(R.layout.activity_chat_user_info);
    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.chat_user_info_title);
        titlebar.initBackButton();
        headIv = findView(R.id.user_info_head_iv);
        nameTv = findView(R.id.user_info_name_tv);
        deptTv = findView(R.id.user_info_dept_tv);
        postTv = findView(R.id.user_info_post_tv);
        mobileTv = findView(R.id.user_info_mobile_tv);
        emailTv = findView(R.id.user_info_email_tv);
        sendMessageBtn = findView(R.id.user_info_send_message_btn);
        callBtn = findView(R.id.user_info_call_btn);
        ListView departmentLv = findView(R.id.user_info_department_lv);
        departmentAdapter = new UserInfodepartmentAdapter(this, departments);
        departmentLv.setAdapter(departmentAdapter);
        sendMessageBtn.setOnClickListener(this);
        callBtn.setOnClickListener(this);
        // no message to oneself
        sendMessageBtn.setVisibility(userId != null && userId.equals(UserSession.getUserInfoOrDefault().getUserId())
                ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        showLoadDialog();
        // The server's detail for userId reaches onSuccess; a null result is ignored and the views
        // stay empty.
        ApiManager.getMessageService().getUserDetail(userId)
                .compose(new BaseDataTransformer<UserDetailBean>())
                .subscribe(getSubscriber(new ApiCallback<UserDetailBean>() {
                    @Override
                    public void onSuccess(UserDetailBean result) {
                        if (result != null) {
                            showUser(result);
                        }
                    }

                    // A server error leaves the card empty, with no retry.
                    @Override
                    public void onFailed(int errCode, String errMsg) {
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {
                    }
                }));
    }

    private void showUser(UserDetailBean detail) {
        user = detail;
        // The avatar URL is the attachment base followed by the logo path, so base B and logo p
        // give Bp. It is null when the user has no logo, leaving the placeholder to ImageLoader,
        // which gets the name.
        String url = TextUtils.isEmpty(detail.getUserLogo()) ? null
                : UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + detail.getUserLogo();
        ImageLoader.loadLetterAvatar(this, url, detail.getName(), headIv);
        nameTv.setText(detail.getName());
        deptTv.setText(detail.getDeptName());
        postTv.setText(detail.getPostName());
        mobileTv.setText(detail.getMobileNo());
        emailTv.setText(detail.getEmail());
        // The call button shows only when there is a number to dial.
        callBtn.setVisibility(TextUtils.isEmpty(detail.getMobileNo()) ? View.GONE : View.VISIBLE);
        // Cleared first so a second showUser does not show the departments twice.
        departments.clear();
        if (detail.getDeptList() != null) {
            departments.addAll(detail.getDeptList());
        }
        departmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_send_message_btn:
                // Passing the name lets the chat title skip the cache lookup. finish() takes the
                // card off the stack so back from the chat skips it.
                P2PChatActivity.start(this, userId, user == null ? null : user.getName());
                finish();
                break;
            case R.id.user_info_call_btn:
                // Checked again because the button can be tapped before the detail arrives.
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                if (user != null && !TextUtils.isEmpty(user.getMobileNo())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getMobileNo())));
                }
                break;
        }
    }
}
