/*
 * One dialog instance, built from a layout with a frame-animated image and a message, is reused
 * for every prompt. Each public form goes through prompt, which records the finish flag and
 * listener, starts the frame animation, shows the dialog and schedules autoDismiss after showTime.
 * However the dialog closes, whether by the timer, a touch outside or a direct dismiss, onDismiss
 * is its only exit: it cancels the timer, stops the animation, calls the listener once and then
 * finishes the activity found under the dialog's context.
 */
package com.sylarel.enplus.ui.common.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.media.FrameLists;

/**
 * A short prompt that closes by itself: a success, failure or warning animation with a message,
 * shown for {@link #setShowTime(int) a while} (1.5 s unless set). The *Activity forms also close
 * the screen it was opened on once the prompt is gone; a {@link PromptDismissListener} is told
 * when it is gone.
 */
public class PromptDialog extends Dialog implements DialogInterface.OnDismissListener {

    private static final int DEFAULT_SHOW_TIME = 1500;
    /**
     * Frame time passed to the frame animation's start call.
     */
    private static final int FRAME_DURATION = 30;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView animIv;
    private final TextView textTv;
    private final AnimImageView animImageView = new AnimImageView();
    private int showTime = DEFAULT_SHOW_TIME;
    private boolean finishActivity;
    private PromptDismissListener dismissListener;

    /**
     * The dialog may already have closed another way before the delay ends.
     */
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public PromptDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_anim_alert);
        animIv = findViewById(R.id.dialog_anim_alert_iv);
        textTv = findViewById(R.id.dialog_anim_alert_tv);
        // A touch outside also runs onDismiss, so the listener and the screen closing still happen
        // when the prompt is closed early.
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
    }

    /** How long the prompt stays, in milliseconds. */
    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void success() {
        success(getContext().getString(R.string.common_prompt_success));
    }

    public void success(String message) {
        prompt(FrameLists.FrameType.PROMPT_SUCCESS, message, false, null);
    }

    /** @param finishActivity whether the screen closes after the prompt */
    public void success(String message, boolean finishActivity) {
        prompt(FrameLists.FrameType.PROMPT_SUCCESS, message, finishActivity, null);
    }

    public void success(String message, PromptDismissListener listener) {
        prompt(FrameLists.FrameType.PROMPT_SUCCESS, message, false, listener);
    }

    /** Success, then the screen closes. */
    public void successActivity() {
        successActivity(getContext().getString(R.string.common_prompt_success));
    }

    public void successActivity(String message) {
        prompt(FrameLists.FrameType.PROMPT_SUCCESS, message, true, null);
    }

    public void successActivity(String message, PromptDismissListener listener) {
        prompt(FrameLists.FrameType.PROMPT_SUCCESS, message, true, listener);
    }

    public void fail() {
        fail(getContext().getString(R.string.common_prompt_fail));
    }

    public void fail(String message) {
        prompt(FrameLists.FrameType.PROMPT_FAIL, message, false, null);
    }

    /** @param finishActivity whether the screen closes after the prompt */
    public void fail(String message, boolean finishActivity) {
        prompt(FrameLists.FrameType.PROMPT_FAIL, message, finishActivity, null);
    }

    /** Failure, then the screen closes. */
    public void failActivity(String message) {
        prompt(FrameLists.FrameType.PROMPT_FAIL, message, true, null);
    }

    /** A warning. */
    public void alert(String message) {
        prompt(FrameLists.FrameType.ALERT_WARN, message, false, null);
    }

    private void prompt(FrameLists.FrameType type, String message, boolean finish,
                        PromptDismissListener listener) {
        Activity activity = getActivity();
        // No prompt is shown over a screen that is already closing.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        // Each prompt replaces these. A listener from an earlier prompt that is still showing is
        // dropped without being called.
        this.finishActivity = finish;
        this.dismissListener = listener;
        textTv.setText(message);
        animImageView.setAnimation(animIv, type);
        // Cancels the earlier timer so a prompt shown again gets its full showTime.
        handler.removeCallbacks(autoDismiss);
        show();
        animImageView.start(false, FRAME_DURATION);
        handler.postDelayed(autoDismiss, showTime);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.removeCallbacks(autoDismiss);
        animImageView.stop();
        PromptDismissListener listener = dismissListener;
        // Cleared before the call, so a listener that starts a new prompt keeps the listener that
        // new prompt sets.
        dismissListener = null;
        if (listener != null) {
            listener.onDismiss();
        }
        if (finishActivity) {
            // Reset so a later dismiss does not finish the screen again.
            finishActivity = false;
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * The dialog's context can be a wrapper around the activity, such as a themed wrapper, so the
     * chain of base contexts is followed until an Activity is found; null if there is none.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Told when the prompt has closed. */
    public interface PromptDismissListener {
        void onDismiss();
    }
}
