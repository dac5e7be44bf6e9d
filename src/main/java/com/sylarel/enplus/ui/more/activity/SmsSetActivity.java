/*
 * Shows two SMS notification switches, one for approval notices and one for other business
 * notices, and keeps each in step with the server. Initial states come from intent extras, falling
 * back to saved preferences, with "0" meaning on and anything else off. Each user toggle sends
 * both current states in one updateSmsSwitch request; a failure flips only the toggled switch
 * back, and the guard flags stop that programmatic flip from sending again. Leaving through the
 * back arrow or the back key saves both states to preferences and returns RESULT_OK.
 */
package com.sylarel.enplus.ui.more.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.SwitchButton;

import java.util.Map;

public class SmsSetActivity extends BaseScreenActivity {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.sms_btn_switch_btn)
    SwitchButton smsSwitchBtn;
    @BindView(R.id.ifnotifymodel_btn_switch_btn)
    SwitchButton ifNotifySwitchBtn;

    /**
     * While true, the next check-change event for its switch is swallowed and the flag is cleared.
     * initView leaves it true only when the switch starts checked, and the failure handler sets it
     * before each programmatic revert, so those changes send no request.
     */
    private boolean smsEnabled = true;
    /**
     * Guard for ifNotifySwitchBtn, following the same swallow-once rule as smsEnabled.
     */
    private boolean ifNotifyEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_sms_set_layout);
    }

    @Override
    public void initView() {
        titleTv.setText("短信设置");
        // Listeners are attached before the initial setChecked calls below, so any change event
        // those calls raise passes through the guard flags.
        smsSwitchBtn.setOnCheckedChangeListener(new SmsCheckedListener());
        ifNotifySwitchBtn.setOnCheckedChangeListener(new IfNotifyCheckedListener());

        String onState = getIntent().getStringExtra("on_off");
        String onState2 = getIntent().getStringExtra("ifnotify_on_off");
        // An empty or missing extra falls back to the stored preference, and a missing preference
        // defaults to "0". Example: no extra and no saved value gives "0", so the switch starts
        // checked and its guard flag stays true.
        if (TextUtils.isEmpty(onState)) {
            onState = (String) PreferenceUtils.get(this, "key_sms_switch", "0");
        }
        if (TextUtils.isEmpty(onState2)) {
            onState2 = (String) PreferenceUtils.get(this, "key_ifnotify_switch", "0");
        }
        if ("0".equals(onState)) {
            smsSwitchBtn.setChecked(true);
        } else {
            smsSwitchBtn.setChecked(false);
            smsEnabled = false;
        }
        if ("0".equals(onState2)) {
            ifNotifySwitchBtn.setChecked(true);
        } else {
            ifNotifySwitchBtn.setChecked(false);
            ifNotifyEnabled = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 审批通知短信开关监听
     */
    class SmsCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Each set flag consumes exactly one event, then normal handling resumes.
            if (smsEnabled) {
                smsEnabled = false;
                return;
            }

            String message;
            if (b) {
                message = "开启接收审批通知短信";
            } else {
                message = "关闭接收审批通知短信";
            }
            // true marks the approval switch as the one to revert if the server rejects the
            // change.
            sendSwitchRequest(message, true);
        }
    }

    /**
     * 其它业务通知短信开关监听
     */
    class IfNotifyCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (ifNotifyEnabled) {
                ifNotifyEnabled = false;
                return;
            }

            String message;
            if (b) {
                message = "开启接收其它业务通知短信";
            } else {
                message = "关闭接收其它业务通知短信";
            }
            // false points a failed request at ifNotifySwitchBtn.
            sendSwitchRequest(message, false);
        }
    }

    /**
     * 向服务器提交短信开关状态，失败时回滚对应开关
     */
    private void sendSwitchRequest(final String message, final boolean isApproval) {
        // Both switches are sent on every request, mapped checked to "0" and unchecked to "1"; for
        // example, approval on and other off sends ("0", "1"). The states are read when the
        // request is built, after the toggle has already changed the switch.
        ApiManager.getFormService().updateSmsSwitch(this.smsSwitchBtn.isChecked() ? "0" : "1", this.ifNotifySwitchBtn.isChecked() ? "0" : "1")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> model) {
                        // The listener chose this message from the new checked state, so it
                        // describes the change just made.
                        showToast(message);
                    }

                    @Override
                    public void onFailed(int code, String mes) {
                        // On failure, only the switch that triggered the request is reverted.
                        // Either revert sets the guard flag first so the revert does not
                        // send again.
                        if (isApproval) {
                            // Inverting the current state returns the switch to where it was
                            // before the user's toggle.
                            if (smsSwitchBtn.isChecked()) {
                                smsEnabled = true;
                                smsSwitchBtn.setChecked(false);
                            } else {
                                smsEnabled = true;
                                smsSwitchBtn.setChecked(true);
                            }
                        } else {
                            if (ifNotifySwitchBtn.isChecked()) {
                                ifNotifyEnabled = true;
                                ifNotifySwitchBtn.setChecked(false);
                            } else {
                                ifNotifyEnabled = true;
                                ifNotifySwitchBtn.setChecked(true);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }));
    }

    @OnClick({R.id.title_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                // Saved with the same "0"/"1" mapping that initView reads back, so the screen
                // reopens in the state it was left in.
                PreferenceUtils.put(SmsSetActivity.this, "key_sms_switch", this.smsSwitchBtn.isChecked() ? "0" : "1");
                PreferenceUtils.put(SmsSetActivity.this, "key_ifnotify_switch", this.ifNotifySwitchBtn.isChecked() ? "0" : "1");
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The state is saved and the result set before the activity finishes.
        PreferenceUtils.put(SmsSetActivity.this, "key_sms_switch", this.smsSwitchBtn.isChecked() ? "0" : "1");
        PreferenceUtils.put(SmsSetActivity.this, "key_ifnotify_switch", this.ifNotifySwitchBtn.isChecked() ? "0" : "1");
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }
}
