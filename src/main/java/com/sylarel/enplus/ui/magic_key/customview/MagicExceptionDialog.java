/*
 * Modal dialog that shows an error message and counts down from 5, then logs out and opens
 * LoginActivity. The back key and touches outside cannot dismiss it. show starts the countdown on
 * a Handler that ticks once a second. Detaching the dialog or reaching zero cancels the pending
 * ticks and drops the Handler; show builds a new one if needed.
 */
package com.sylarel.enplus.ui.magic_key.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;

public class MagicExceptionDialog extends Dialog {

    @BindView(R.id.alert_content_tv)
    TextView alert_content_tv;

    @BindView(R.id.alert_confirm_tv)
    TextView alert_confirm_tv;

    /**
     * Seconds left on the countdown; show sets it back to 5.
     */
    private int time = 5;

    private String mErrorMessage;


    public MagicExceptionDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
    }

    /**
     * The message is stored so that onCreate can apply it when this is called before the views are
     * bound.
     */
    public void setContent(String errorMessage) {
        mErrorMessage = errorMessage;
        if (alert_content_tv != null) {
            alert_content_tv.setText(errorMessage);
        }
    }

    /**
     * Consumes the first back press; repeated back events return false and go to the dialog's
     * default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && (event.getRepeatCount() == 0)) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the dialog.
     */
    private Handler mHandler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: show sets 5; ticks at about 0, 1, 2, 3 and 4 seconds display 5 down to 1
            // and count down to 0; the tick at about 5 seconds calls gotoLogin.
            if (time > 0) {
                // The label is updated through the top activity's UI thread and skipped when there
                // is no top activity, but the countdown continues either way.
                if (ActivityStack.getInstance().getTopActivity() != null) {
                    ActivityStack.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            alert_confirm_tv.setText(time + "s后退出");
                        }
                    });
                }
                if (mHandler != null) {
                    mHandler.postDelayed(runnable, 1000);
                }
                time--;
            } else {
                gotoLogin();
            }
        }
    };

    /**
     * Logs out and starts LoginActivity from the dialog's context; the dialog is not dismissed
     * here.
     */
    private void gotoLogin() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // mHandler is set to null so pending ticks stop and the timer cannot restart until show is called again.
            mHandler = null;
        }
        LogoutHelper.logout(getContext());
        Intent intent = new Intent();
        intent.setClass(getContext(), LoginActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_magic_exception);
        ButterKnife.bind(this);
        // Applies a message that setContent stored before the views existed.
        if (mErrorMessage != null) {
            alert_content_tv.setText(mErrorMessage);
        }
        setCanceledOnTouchOutside(false);
        // With this key listener and no cancel on outside touch, the dialog cannot be closed by
        // the usual gestures.
        setOnKeyListener(keylistener);
    }

    @Override
    public void show() {
        // super.show runs first so onCreate has bound alert_confirm_tv before its text is set.
        super.show();
        time = 5;
        alert_confirm_tv.setText(time + "s后退出");
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Removing any pending tick first keeps a repeated show from running two countdowns at
        // once.
        mHandler.removeCallbacks(runnable);
        // A new handler is created above if the dialog was detached before.
        mHandler.post(runnable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached, the countdown stops until show is called again.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @OnClick(R.id.alert_confirm_tv)
    public void onViewClicked() {

    }
}
