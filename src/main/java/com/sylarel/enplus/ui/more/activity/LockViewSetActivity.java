/*
 * Sets or checks the gesture unlock pattern kept in preferences. initView checks whether the lock
 * flag is on or a pattern is already saved; if so, the first completed gesture must match the
 * saved one. With verifyReturn, a correct gesture finishes the screen with RESULT_OK. Otherwise,
 * after verification or at once when nothing is saved, the user draws a new pattern twice; if both
 * drawings match, the flag and pattern are written and the screen finishes with RESULT_OK. Back,
 * and the exit icon under verifyReturn, turn the lock flag off.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.KeyConstants;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.lockview.GestureLockThumbnailView;
import com.sylarel.enplus.ui.common.customview.lockview.GestureLockView;
import com.sylarel.enplus.ui.common.customview.lockview.listener.OnGestureLockListener;
import com.sylarel.enplus.ui.common.customview.lockview.painter.AliPayPainter;

/**
 * 手势密码的界面
 *
 *  至少需要连接4个点；已设置过手势时先验证原手势图案
 */
public class LockViewSetActivity extends BaseScreenActivity implements OnGestureLockListener, View.OnClickListener {

    @BindView(R.id.lock_view_set_thumbnailview)
    GestureLockThumbnailView thumbnailView;

    @BindView(R.id.lock_view_set_lockview)
    GestureLockView lockView;

    @BindView(R.id.lock_view_set_title)
    TextView titleTv;
    @BindView(R.id.lockview_reset_tv)
    TextView resetTv;
    @BindView(R.id.tv_title)
    TextView mainTitleTv;
    @BindView(R.id.title_back_iv)
    ImageView exitBtn;

    private String firstPattern; //第一次绘制
    private String savedPattern;
    /**
     * 0 while waiting for the first drawing of a new pattern, 1 while waiting for the confirming
     * drawing.
     */
    private int drawStep = 0;
    /**
     * When true, a correct check of the saved pattern ends the screen instead of moving on to
     * drawing a new pattern.
     */
    private boolean verifyReturn;
    private boolean verifyingOldPattern = false;

    private int retryCount = 5;

    /**
     * The flag goes into the "isVerifyReturn" extra, the key initView reads back.
     */
    public static void start(Activity activity, boolean verifyReturn, int requestCode) {
        Intent intent = new Intent(activity, LockViewSetActivity.class);
        intent.putExtra("isVerifyReturn", verifyReturn);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_lock_view_set);
    }

    @Override
    public void initView() {
        mainTitleTv.setText("手势设置");
        titlebar.hideTitleBar();
        exitBtn.setOnClickListener(this);
        lockView.setPainter(new AliPayPainter());
        lockView.setGestureLockListener(this);
        verifyReturn = getIntent().getBooleanExtra("isVerifyReturn", false);
        boolean isSet = PreferenceUtils.getBoolean(KeyConstants.GESTURE_LOCK_ON);
        savedPattern = (String) PreferenceUtils.getValue(this, KeyConstants.GESTURE_LOCK_PATTERN, "");
        // Either the flag or a non-empty saved pattern puts the screen into verification first.
        if (isSet || !"".equals(savedPattern)) {
            titleTv.setText("请绘制原手势图案");
            verifyingOldPattern = true;
        }
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onProgress(String patternStr) {
        thumbnailView.setThumbnailView(patternStr, -1);
    }

    @Override
    public void onComplete(String patternStr) {
        // A pattern string shorter than 4 characters only shows a toast; the step and every field
        // stay unchanged, so the user simply draws again.
        if (patternStr == null || patternStr.length() < 4) {
            showToast("请至少连接4个点");
            return;
        }

        if (verifyingOldPattern) {
            if(savedPattern.equals(patternStr)) {
                retryCount = 5;
                verifyingOldPattern = false;
                // Clearing the in-memory copy after a correct match means a later gesture is never
                // compared against the old pattern again.
                savedPattern = "";
                lockView.clearView();
                thumbnailView.clearView();
                if (verifyReturn) {
                    promptDialog.successActivity("设置成功", new PromptDialog.PromptDismissListener() {
                        @Override
                        public void onDismiss() {
                            setResult(RESULT_OK, null);
                            finish();
                        }
                    });
                } else {
                    titleTv.setText("绘制手势图案");
                    titleTv.setTextColor(ResourceUtils.getColor(this, R.color.Z18));
                }
            }else {
                showMismatch(false);
            }
        }else {
            // The first drawing is only held in memory, and the reset link appears so the user can
            // start over.
            if (drawStep == 0) {
                firstPattern = patternStr;
                drawStep++;
                titleTv.setText("再次绘制手势图案");
                titleTv.setTextColor(ResourceUtils.getColor(this, R.color.Z18));
                lockView.clearView();
                resetTv.setVisibility(View.VISIBLE);
                resetTv.setOnClickListener(this);
            }else if (drawStep == 1) {
                // Preferences are written only when both drawings match. On a mismatch drawStep
                // stays 1, so each later drawing is again compared with the same firstPattern
                // until the user taps reset.
                if (firstPattern.equals(patternStr)) {
                    PreferenceUtils.putTrue(KeyConstants.GESTURE_LOCK_ON);
                    PreferenceUtils.putValue(this, KeyConstants.GESTURE_LOCK_PATTERN, patternStr);
                    promptDialog.successActivity("设置成功", new PromptDialog.PromptDismissListener() {
                        @Override
                        public void onDismiss() {
                            setResult(RESULT_OK, null);
                            finish();
                        }
                    });
                } else {
                    showMismatch(true);
                }
            }
        }

    }

    /**
     * Shows the error state on the lock view for 400 ms. The argument picks the message: true for
     * a failed confirming drawing, false for a wrong old pattern.
     */
    private void showMismatch(boolean twiceMismatchReset) {
        lockView.showErrorStatus(400L);
        if (twiceMismatchReset) {
            titleTv.setText("与上次绘制不一致，请重新绘制");
        }else {
            titleTv.setText("与原密码不一致，请重新绘制");
        }
        titleTv.setTextColor(ResourceUtils.getColor(this, R.color.Z19));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                // Only under verifyReturn does the exit icon turn the lock flag off; otherwise it
                // leaves preferences as they were.
                if(verifyReturn) PreferenceUtils.putBoolean(KeyConstants.GESTURE_LOCK_ON, false);
                finish();
                break;
            case R.id.lockview_reset_tv :
                // Reset writes an empty pattern and turns the flag off in preferences at once, so
                // any stored pattern is erased even if the user leaves before drawing a new one.
                firstPattern = "";
                drawStep = 0;
                PreferenceUtils.putValue(this, KeyConstants.GESTURE_LOCK_PATTERN, firstPattern);
                PreferenceUtils.putBoolean(KeyConstants.GESTURE_LOCK_ON, false);
                titleTv.setText("绘制手势图案");
                titleTv.setTextColor(ResourceUtils.getColor(this, R.color.Z18));
                lockView.clearView();
                thumbnailView.clearView();
                resetTv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always turns the flag off but leaves the stored pattern string, so the next launch
        // still sees a saved pattern and asks for it first.
        PreferenceUtils.putBoolean(KeyConstants.GESTURE_LOCK_ON, false);
        super.onBackPressed();
    }
}
