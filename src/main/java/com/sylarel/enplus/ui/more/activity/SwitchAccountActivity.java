/*
 * Lists accounts the user can switch to and logs in as the chosen one. getData fetches page pageNo
 * with 10 items per page and gives the records, or the error code, to the base list's
 * processDataAndLayout. Each row's view holder receives this activity as its selection listener,
 * so a tap ends in onSelected, which encrypts the account's stored password, logs in with it and
 * the device id, and on success records the login and restarts MainActivity as a fresh task.
 * Online mode is turned on just before the login call and back off in every callback.
 */
package com.sylarel.enplus.ui.more.activity;

import android.content.Context;
import android.content.Intent;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.sylarel.enplus.ui.main.voice.PasswordEncryptor;
import com.sylarel.enplus.ui.more.bean.SwitchAccountBean;
import com.sylarel.enplus.ui.more.viewholder.SwitchAccountViewHolder;

import java.net.URLEncoder;
import java.util.List;

/**
 * 快捷切换账号
 */
public class SwitchAccountActivity extends BaseListActivity<SwitchAccountBean> implements SwitchAccountViewHolder.OnAccountSelectListener{

    public static void start(Context context){
        context.startActivity(new Intent(context, SwitchAccountActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        hideSearch();
        this.titlebar.setMainTitle("切换账号");
    }

    @Override
    protected void getData() {
        loadDialog.show();
        ApiManager.getFormService().getSwitchAccountList(this.pageNo,10)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<SwitchAccountBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<SwitchAccountBean>> model) {
                        // A successful page hides any error view left from an earlier failed load
                        // before the records are laid out.
                        dataErrorView.hide();
                        processDataAndLayout(model.getRecords());
                    }

                    @Override
                    public void onFailed(int code, String mes) {
                        // Failures and errors both pass processDataAndLayout the numeric code
                        // instead of records.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }
                }));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int pos, int dataPos) {
        return SwitchAccountViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int pos, int dataPos) {
        // Passing this as the second argument makes the activity the holder's
        // OnAccountSelectListener.
        holder.refreshView(getItemData(pos, dataPos), this);
    }

    @Override
    protected void onMoveAction(SlideAction action,int pos, int dataPos) {

    }

    @Override
    protected void onListItemClick(int pos, int dataPos) {

    }

    @Override
    public void onSelected(final SwitchAccountBean bean) {
        final String password;
        try {
            // If encryption throws, the user is told and the selection is dropped, before online
            // mode or the dialog is touched.
            password = PasswordEncryptor.encryptByPublicKey(this, bean.getAuthPassword());
        } catch (Exception e) {
            showToast("数据异常");
            return;
        }
        // Online mode is turned on only after encryption succeeds, so the early return above never
        // leaves it set.
        UserSession.setOnlineMode(true);
        this.loadDialog.showDialog(LoadDialogType.PROCESS.getMessage());
        // The encrypted password is URL-encoded before it is handed to login, together with the
        // mobile number and the device id.
        ApiManager.getUserService().login(bean.getMobileNo(), URLEncoder.encode(password), null, null, FileOpenUtils.getDeviceId(this))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<UserInfo>() {
                    @Override
                    public void onSuccess(final UserInfo model) {
                        // Reset before the null check, so both the success path and the data-error
                        // path leave online mode off.
                        UserSession.setOnlineMode(false);
                        if(model != null){
                            // The stored, unencrypted auth password is recorded here, not the
                            // encrypted form sent in the request.
                            LogoutHelper.recordLoginWithOptions(bean.getMobileNo(), bean.getAuthPassword(), model, true);
                            Intent intent = new Intent(SwitchAccountActivity.this,MainActivity.class);
                            // CLEAR_TASK together with NEW_TASK removes the existing task's
                            // activities, so Back from the new MainActivity cannot return to
                            // screens of the previous account.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }else{
                            showToast("数据异常");
                        }
                    }

                    @Override
                    public void onFailed(int code, String mes) {
                        // Failure and error only reset online mode; no message is shown from these
                        // callbacks.
                        UserSession.setOnlineMode(false);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        UserSession.setOnlineMode(false);
                    }
                }));
    }
}
