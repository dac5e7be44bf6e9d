/*
 * Shows whether the app lock is on and turns it on or off through the switch. Turning it on opens
 * the set-up screen. Turning it off opens the unlock check and waits for a SalaryCheckEvent on the
 * RxBus, which clears the lock only while verifyingOff is set and the event reports success.
 * onResume redraws the switch and its text from the stored preferences, so changes made on the
 * other screens show on return.
 */
package com.sylarel.enplus.ui.more.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.KeyConstants;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.SalaryCheckEvent;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.more.tools.UnLockUtil;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 安全设置: the app lock. Switching it on sets up a fingerprint or a gesture
 * ({@link UnlockSetActivity}); switching it off first asks for the current fingerprint or
 * gesture, so the lock can't be removed by someone who can't unlock it.
 */
public class SecuritySetActivity extends BaseActivity implements View.OnClickListener {

    private Switch unlockSwitch;
    private TextView modeTv;
    private UnLockUtil unLockUtil;
    private Subscription verifySubscription;
    /** An unlock asked for before switching the lock off is in progress. */
    private boolean verifyingOff;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SecuritySetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unLockUtil = new UnLockUtil(this);
        // Subscribed in onCreate and released in onDestroy, so the result still arrives while the
        // unlock screen covers this one.
        verifySubscription = RxBus.getInstance().toObservable(SalaryCheckEvent.class)
                .subscribe(new Action1<SalaryCheckEvent>() {
                    @Override
                    public void call(SalaryCheckEvent event) {
                        if (verifyingOff && event.isRight()) {
                            turnLockOff();
                        }
                        // Cleared after any event, success or not, so a later event can't turn the
                        // lock off without a new request.
                        verifyingOff = false;
                    }
                });
        setContentViewId(R.layout.activity_security_set);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("安全设置");
        unlockSwitch = findViewById(R.id.security_unlock_switch);
        modeTv = findViewById(R.id.security_unlock_mode_tv);
        unlockSwitch.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, which covers the set-up screen opened by startUnlockSet.
        showState();
    }

    private boolean isLockOn() {
        // On when either lock is on; the fingerprint lock also needs a supported sensor with an
        // enrolled finger, so it reads as off when those are gone.
        return unLockUtil.isGestureLockOpen() || unLockUtil.isFingerprintLockOpen();
    }

    private void showState() {
        boolean on = isLockOn();
        unlockSwitch.setChecked(on);
        if (!on) {
            modeTv.setText("开启后，进入应用时需要验证指纹或手势密码");
        } else if (unLockUtil.isFingerprintLockOpen()) {
            modeTv.setText("当前使用指纹解锁");
        } else {
            modeTv.setText("当前使用手势解锁");
        }
    }

    @Override
    public void onClick(View v) {
        // The switch shows the stored state until the set-up or the unlock has finished.
        boolean wasOn = isLockOn();
        unlockSwitch.setChecked(wasOn);
        if (wasOn) {
            verifyingOff = true;
            // Sets verifyingOff first, so the event sent back by the unlock check is acted on.
            UnlockSetActivity.startVerifyWithReturn(this, true, true);
        } else {
            UnlockSetActivity.startUnlockSet(this);
        }
    }

    private void turnLockOff() {
        // Clears all three stored values. The gesture lock counts as on only with both its flag
        // and a non-empty password, so both are cleared.
        PreferenceUtils.putBoolean(KeyConstants.HAS_CREATE_GESTURE, false);
        PreferenceUtils.put(this, KeyConstants.GESTURE_PASSWORD, "");
        PreferenceUtils.putBoolean(KeyConstants.FINGERPRINT_LOGIN_ENABLED, false);
        showState();
        showToast("解锁保护已关闭");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering events to the destroyed screen.
        if (verifySubscription != null && !verifySubscription.isUnsubscribed()) {
            verifySubscription.unsubscribe();
        }
    }
}
