/*
 * Verifies the user's current phone number or email before it can be changed. The account arrives
 * as an Intent extra, is shown read-only, and a code is requested for it from the user service. A
 * successful send starts a one-second Handler countdown on the resend text. The same Handler
 * receives codes from an SMS broadcast receiver, which is registered only after RECEIVE_SMS is
 * granted. Six entered characters enable the confirm button, whose server check opens
 * AccountNewVerifyActivity and closes this screen; onDestroy unregisters the receiver and drops
 * pending countdown ticks.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.receiver.SmsBroadcastReceiver;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountOldVerifyActivity extends BaseActivity {
    @BindView(R.id.findpw_account_edit)
    ClearableEditText accountEdit;
    @BindView(R.id.findpw_code_edit)
    ClearableEditText codeEdit;
    @BindView(R.id.findpw_code_txt)
    TextView codeTxt;
    @BindView(R.id.findpw_sure_btn)
    Button nextBtn;

    /**
     * Raw account without display formatting; both the send and the check requests use this value,
     * not the field's formatted text.
     */
    private String account;
    /**
     * Either phoneType or emailType; stays 0 when neither extra is present, and every check below
     * then takes the email path.
     */
    private int accountType;
    private String title;
    /**
     * onActivityResult matches this code to close the screen when a started activity returns
     * RESULT_OK.
     */
    public static final int requestCode = 10001;

    private static final int phoneType = 1000;
    private static final int emailType = 1001;

    /**
     * Seconds shown on the resend text; put back to 60 when a countdown ends so the next send
     * starts from the full value.
     */
    private int countdown = 60;
    private SmsBroadcastReceiver smsReceiver;
    /**
     * Created with the activity on the UI thread, so it handles messages there and can touch views
     * directly. Countdown ticks use what 0, the same value onDestroy removes.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //7001：短信广播回传的验证码，其余消息为倒计时
            if(msg.what == SmsBroadcastReceiver.MSG_CODE){
                String code = (String) msg.obj;
                if(codeEdit != null){
                    codeEdit.setText(code);
                }
            }else {
                // Each tick decrements and then shows the value. From 60 the label runs 59 down to
                // 0, one per second, and the tick after 0 re-enables the text, so resend returns
                // about 61 seconds after the send.
                if(countdown > 0){
                    codeTxt.setText("重新获取(" + (--countdown) + ")");
                    sendEmptyMessageDelayed(0,1000);
                }else{
                    codeTxt.setText("重新获取");
                    codeTxt.setEnabled(true);
                    countdown = 60;
                }
            }

        }
    };

    /**
     * Phone and email use different extra keys; initView derives the account type from whichever
     * key is present.
     */
    public static void launch(Activity activity, String title, String account, boolean isPhone) {
        Intent intent = new Intent(activity,AccountOldVerifyActivity.class);
        if(isPhone){
            intent.putExtra("phone",account);
        }else{
            intent.putExtra("email",account);
        }
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_find_pw);
        // Only asks for the permission; the receiver is registered later by registerSmsReceiver,
        // so no code is auto-filled before the grant.
        requestSmsPermission();
    }

    @Override
    public void initView() {
        title = getIntent().hasExtra("title") ? StrUtils.toStr((Object)getIntent().getStringExtra("title")) : "修改账号";
        titlebar.setMainTitle(title);
        codeEdit.addTextChangedListener(codeWatcher);
        // Stays disabled until codeWatcher sees exactly six characters.
        nextBtn.setEnabled(false);
        Intent intent = getIntent();
        if(intent.hasExtra("phone")){
            accountType = phoneType;
            account = StrUtils.toStr((Object)intent.getStringExtra("phone"));
            accountEdit.setText(StrUtils.formatPhone(account));
            accountEdit.setSelection(StrUtils.formatPhone(account).length());
        }
        // Checked after the phone extra, so when both extras are present the email type and value
        // win.
        if(intent.hasExtra("email")){
            accountType = emailType;
            account = StrUtils.toStr((Object)intent.getStringExtra("email"));
            accountEdit.setText(StrUtils.formatEmail(account));
            accountEdit.setSelection(StrUtils.formatPhone(account).length());
        }
        // The field is display-only; edits could not reach account anyway.
        accountEdit.setEnabled(false);
        accountEdit.setFocusable(false);
    }

    @OnClick({R.id.findpw_code_txt,R.id.findpw_sure_btn})
    public void onClick(View view){
        Observable observable = null;
        Subscriber subscriber = null;
        switch (view.getId()){
            case R.id.findpw_code_txt:
                // The local name shadows the field. It falls back to the typed text only when no
                // account came from the Intent, and is stored back once it passes validation.
                String account = this.account != null ? this.account : accountEdit.getText().toString();
                if(TextUtils.isEmpty(account)){
                    showToast(accountType == phoneType ? "请输入手机号码" : "请输入邮箱号码");
                    return;
                }
                if(accountType == phoneType){
                    boolean isPhone = StrUtils.isPhone(account);
                    if(!isPhone){
                        showToast("手机号码格式不正确");
                        return;
                    }
                }else{
                    boolean isEmail = StrUtils.isEmail(account);
                    if(!isEmail){
                        showToast("邮箱格式不正确");
                        return;
                    }
                }
                this.account = account;
                // Disabled before the request so repeated taps cannot send twice. Failure and
                // error re-enable it, while success keeps it off until the countdown ends.
                codeTxt.setEnabled(false);
                showLoadDialog(LoadDialogType.SENDCODE);
                observable = ApiManager.getUserService().sendVerifyCode(account,"2").compose(new BaseDataTransformer<String>());
                subscriber = getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String k) {
                        String tip = accountType == phoneType ? "发送验证码成功\n请在手机上查看" : "发送验证码成功\n请在邮箱中查看";
                        promptDialog.success(tip);
                        codeTxt.setText("重新获取(" + countdown +")");
                        codeTxt.setEnabled(false);
                        // First tick after one second; handleMessage reschedules each following
                        // one itself.
                        handler.sendEmptyMessageDelayed(0,1000);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        codeTxt.setEnabled(true);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        codeTxt.setEnabled(true);
                    }
                },1);
                break;
            case R.id.findpw_sure_btn:
                String verifyCode = codeEdit.getText().toString();
                if(TextUtils.isEmpty(verifyCode)){
                    showToast("请输入验证码");
                    return;
                }
                showLoadDialog(LoadDialogType.PROCESS);
                // Subscribes on io and observes on the main thread, because the success callback
                // starts an activity and finishes this one.
                observable = ApiManager.getUserService().checkVerifyCode(verifyCode,this.account)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                subscriber = getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String k) {
                        // Passes the raw account and its type on to the next step.
                        AccountNewVerifyActivity.start(AccountOldVerifyActivity.this,title,AccountOldVerifyActivity.this.account,accountType == phoneType);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                },1);
                break;
            default:
                return;
        }
        // Only the two cases above reach this line, and each assigns both observable and
        // subscriber; any other id has already returned.
        observable.subscribe(subscriber);

    }

    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Exactly six characters enables confirm; typing a seventh or deleting one disables it
            // again. The else branch calls setEnabled only when the state actually changes.
            if(s != null && s.toString().length() == 6){
                nextBtn.setEnabled(true);
            }else if(nextBtn.isEnabled()){
                nextBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; any other result leaves the screen open.
        if(resultCode == Activity.RESULT_OK && requestCode == AccountOldVerifyActivity.requestCode){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the permission was never granted, in which case nothing was registered.
        if(smsReceiver != null){
            unregisterReceiver(smsReceiver);
        }
        // Stops a running countdown so no later tick touches the views of a destroyed activity.
        if(handler.hasMessages(0)){
            handler.removeMessages(0);
        }
    }

    //申请权限
    private final int permissionRequestCode = 10007;
    private void requestSmsPermission(){
        PermissionHelper.with(this)
                .requestCode(permissionRequestCode)
                .permissions(new String[]{android.Manifest.permission.RECEIVE_SMS})
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionHelper; registerSmsReceiver carries @PermissionGranted
        // with permissionRequestCode, the same code requestSmsPermission uses.
        PermissionHelper.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @PermissionGranted(requestCode = permissionRequestCode)
    public void registerSmsReceiver(){
        smsReceiver = new SmsBroadcastReceiver();
        // Giving the receiver this handler routes its messages to handleMessage, whose MSG_CODE
        // branch fills codeEdit.
        smsReceiver.setHandler(handler);
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // The high priority places this receiver ahead of lower-priority receivers of the SMS
        // broadcast.
        intentFilter.setPriority(1000);
        registerReceiver(smsReceiver,intentFilter);
    }

}
