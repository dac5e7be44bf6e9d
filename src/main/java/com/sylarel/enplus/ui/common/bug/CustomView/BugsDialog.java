/*
 * Shows a full-width dialog pinned to the top of the screen. It closes itself four seconds after
 * showDialog. Tapping its content closes it and opens BugChanDaoActivity with the path given to
 * setImgPath. A Handler holds the pending auto-dismiss, and the overridden setOnDismissListener
 * clears that Handler whenever the dialog is dismissed.
 */
package com.sylarel.enplus.ui.common.bug.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.common.activity.BugChanDaoActivity;

public class BugsDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String imgPath;
    private LinearLayout bugContentLayout;
    private Handler mHandler;

    public BugsDialog(@NonNull Context context) {
        super(context, R.style.BugsDialog);
        this.context = context;
        mHandler = new Handler();
    }

    /**
     * Must be set before the content is tapped, because onClick passes it straight to
     * BugChanDaoActivity.
     */
    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {

    }

    /**
     * Top gravity with MATCH_PARENT width places the dialog as a banner across the top. The window
     * attributes are changed after setContentView, during onCreate.
     */
    private void initView() {
        View chooseVideoQualityView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_bugs_layout, null);
        setCanceledOnTouchOutside(true);
        setContentView(chooseVideoQualityView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        hideSystemUI(chooseVideoQualityView);
        bugContentLayout = (LinearLayout) chooseVideoQualityView.findViewById(R.id.bug_content_layout);
        bugContentLayout.setOnClickListener(this);

    }

    /**
     * Runs only on KitKat and later. The flags are applied to the inflated content view, and
     * IMMERSIVE_STICKY keeps the navigation bar hidden.
     */
    public void hideSystemUI(View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION     // hide nav bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Each call cancels any pending dismissal and schedules a new one 4000 ms later. Calls at 0 s
     * and at 3 s therefore close the dialog at 7 s. show() is skipped while the dialog is already
     * visible.
     */
    public void showDialog() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        BugsDialog.this.dismiss();
                    } catch (Exception e) {
                        e.toString();
                    }
                }
            }, 4000);
        }
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void setOnDismissListener(@Nullable final DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        dismiss();
        BugChanDaoActivity.start(getContext(), imgPath);
    }

}
