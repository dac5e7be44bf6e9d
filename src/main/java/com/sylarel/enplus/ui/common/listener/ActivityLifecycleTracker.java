/*
 * Tracks whether the app is in the foreground by counting started activities. On each return to
 * the foreground with a logged-in user, it starts an update check, may require unlock verification
 * and may refresh the main screen. onActivityStopped records when the count reached zero, and
 * onActivityStarted measures the gap to that time with DateUtils.minutesBetween to decide the lock
 * and refresh steps. An UpdateChecker is cached against the activity on top when it is first
 * needed and dropped when that activity is destroyed.
 */
package com.sylarel.enplus.ui.common.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.base.KeyConstants;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.activity.WelcomeActivity;
import com.sylarel.enplus.ui.main.bean.UpdateBean;
import com.sylarel.enplus.ui.main.customview.UpdateDialog;
import com.sylarel.enplus.ui.main.pub.AppUpdateManager;
import com.sylarel.enplus.ui.main.pub.UpdateChecker;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.more.activity.UnlockSetActivity;

import java.util.Date;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Public and static so other code can read it; true from the first foreground start with a
     * session until every activity has stopped.
     */
    public static boolean appInForeground = false;
    /**
     * Number of started activities that have not yet stopped; zero means the app is in the
     * background.
     */
    private int startedCount = 0;

    private Date lastStopTime; //最后离开的时间

    /**
     * Compared directly with the result of DateUtils.minutesBetween, so a gap of 10 or more
     * triggers the lock.
     */
    private long idleThresholdSeconds = 10; //单位分钟,

    private UpdateChecker updateChecker;
    private BaseActivity updateCheckerActivity;
    private UpdateDialog updateDialog;
    /**
     * Used only to delay the update check while WelcomeActivity is on top.
     */
    private Handler handler = new Handler();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The increment comes first so the count stays balanced. Because exceptions are swallowed,
        // one thrown before appInForeground is set leaves it false, and the checks run again on
        // the next start.
        try {
            startedCount++;
            // appInForeground limits this to the first start after a full stop; without a user
            // session it stays false, so the checks wait for a start that has one.
            if (startedCount > 0 && !appInForeground && UserSession.hasUserInfo()) {
                checkForUpdate();
                boolean isPasswordLock = PreferenceUtils.getBoolean(KeyConstants.PASSWORD_LOCK);       //密码解锁
                boolean isGestureLock = PreferenceUtils.getBoolean(KeyConstants.GESTURE_LOCK);       //手势解锁
                if(isPasswordLock || isGestureLock) {
                    long diffstancetime = DateUtils.minutesBetween(lastStopTime, new Date());
                    // Example: a 3-minute gap skips verification, a 12-minute gap requires it, and
                    // a gap of 0 requires it too.
                    if (diffstancetime >= idleThresholdSeconds || diffstancetime == 0) {
                        if (ActivityStack.getInstance().isPreviousActivityOf(UnlockSetActivity.class)) {
                            ActivityStack.getInstance().finishFirstActivityOf(UnlockSetActivity.class);
                        }
                        UnlockSetActivity.startVerify(BaseApplication.getContext(), true);
                    }
                }
                // Classes are compared by simple name; the refresh event is posted only when
                // MainActivity is on top and the gap is at least 30.
                if (ActivityStack.getInstance().getTopActivity().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                    long diffstancetime = DateUtils.minutesBetween(lastStopTime, new Date());
                    if (diffstancetime >= 30) {
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.REFRESH_DATA));
                    }
                }
                appInForeground = true;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Waits 1600 ms when WelcomeActivity is on top and checks at once otherwise; with no top
     * activity nothing happens.
     */
    private void checkForUpdate() {
        if (ActivityStack.getInstance().getTopActivity() != null) {
            if (ActivityStack.getInstance().getTopActivity().getClass().getSimpleName().equals(WelcomeActivity.class.getSimpleName())) {
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getUpdateChecker().checkUpdate();
                        }
                    }, 1600);
                }
            } else {
                getUpdateChecker().checkUpdate();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * Pairs with the increment in onActivityStarted; reaching zero marks the background and sets
     * lastStopTime for the next start's gap.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            appInForeground = false;
            lastStopTime = new Date();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Dropping the cached checker lets the next getUpdateChecker call bind a new one to the
        // activity then on top instead of the destroyed one.
        if (activity == updateCheckerActivity) {
            updateChecker = null;
            updateCheckerActivity = null;
        }
    }


    /**
     * Created bound to the activity on top at that moment; later calls reuse it until that
     * activity is destroyed.
     */
    private UpdateChecker getUpdateChecker() {
        if (updateChecker == null) {
            updateCheckerActivity = ActivityStack.getInstance().getTopActivity();
            updateChecker = new UpdateChecker(updateCheckerActivity);
            updateChecker.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object data) {
                    // On a forced update, MainActivity's own updateDialog field is used when it is
                    // on top, and nothing is shown if that field is null; otherwise the dialog
                    // built here is used.
                    if (AppUpdateManager.getInstance().shouldForceUpdate(ActivityStack.getInstance().getTopActivity())) {
                        //强制更新
                        if (ActivityStack.getInstance().getTopActivity().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                            MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().getTopActivity();
                            updateDialog = mainActivity.updateDialog ;
                        } else {
                            // A dialog built here is reused only while it is still showing;
                            // otherwise it is rebuilt for the current activity and UpdateBean.
                            if (updateDialog == null || !updateDialog.isShowing()) {
                                updateDialog = new UpdateDialog(ActivityStack.getInstance().getTopActivity(), (UpdateBean) data);
                            }
                        }

                        // Shown only when not already visible, so repeated results do not call
                        // show twice.
                        if (updateDialog != null && !updateDialog.isShowing()){
                            updateDialog.show();
                        }

                    }
                }
            });
        }
        return updateChecker;
    }

}
