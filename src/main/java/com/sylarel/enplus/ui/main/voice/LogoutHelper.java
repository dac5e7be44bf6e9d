/*
 * Records a successful login and tears down per-user state on logout. recordLoginWithOptions
 * stores the credentials locally and saves the user into UserSession. Unless told to keep the
 * cached tenant, it also pushes the user's tenant to a running MainActivity. logout resets the
 * shared SequenceCounter and clears mailbox data, notifications, the widget unread count, the chat
 * login, user info and the red-point flag. It then closes every activity unless a profile update
 * is in progress.
 */
package com.sylarel.enplus.ui.main.voice;

import android.app.NotificationManager;
import android.content.Context;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.GuideUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.bean.LoginRecordBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;
import com.sylarel.enplus.ui.mailbox.pub.MailCacheManager;
import com.sylarel.enplus.ui.mailbox.pub.MailSettings;
import com.sylarel.enplus.ui.widget.UnreadWidgetProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

public class LogoutHelper {

  /**
   * Same as recordLoginWithOptions, with the tenant always pushed to MainActivity.
   */
  public static void recordLogin(String userName, String psw, UserInfo user) {
    recordLoginWithOptions(userName, psw, user, false);
  }

  public static void recordLoginWithOptions(String userName, String psw, UserInfo user,
      boolean shouldUseCachedTenant) {
    // 需要构建登录对象
    long currentTime = System.currentTimeMillis();
    LoginRecordBean loginRecord = new LoginRecordBean(userName, psw, currentTime, user.getUserLogo());
    // insertOrReplace overwrites any stored record with the same key instead of failing.
    BaseApplication.getDaoSession().getLoginRecordBeanDao().insertOrReplace(loginRecord);

    GuideUtils.dismissSeenGuides(user.getLoadAppMap());

    UserSession.saveUserWithCredentials(user, userName, psw);

    if (!shouldUseCachedTenant) {
      // Applies only when MainActivity is in the activity stack; otherwise the tenant change is
      // skipped.
      MainActivity mainActivity =
          (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);
      if (mainActivity != null) {
        mainActivity.setTenantId(user.getTenantId());
        mainActivity.setNextTenantId(user.getTenantId());
        mainActivity.refreshTenant();
      }
    }
  }

  public static void logout(Context context) {
    SequenceCounter.getInstance().reset();
    clearMailboxCaches();

    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

    UnreadWidgetProvider.updateUnread(context, 0); // 桌面小部件的未读数清零

    // Chat logout is requested only while the client reports a logged-in status.
    if (NIMClient.getStatus() == StatusCode.LOGINED) {
      NIMClient.getService(AuthService.class).logout(); // 退出聊天
    }

    UserSession.clearUserInfo();

    // 清除红点信息
    PreferenceUtils.put(context, "redPoint", false);

    // User info is already cleared at this point; while a profile update is in progress, the
    // activities are left open.
    if (UserSession.isUpdatingProfile()) {
      return;
    }

    ActivityStack.getInstance().finishAllActivities();
  }

  private static void clearMailboxCaches() {
    MailCacheManager.getInstance().clearCache();
    MailAccountManager.getInstance().clearAccounts();
    MailSettings.getInstance().clearTemplates();
  }
}
