/*
 * Holds the latest update result in one process-wide instance. From it, plus flags stored per
 * version in preferences, it decides whether to show the update red dots and whether to force the
 * update dialog. Data arrives through setUpdateBean, which also posts an UpdateDotEvent so
 * subscribers can check again. Until then every check returns false and getVersion falls back to
 * FileOpenUtils.getDefaultVersion. Each preference key ends with the server's sys version, so a
 * dismissal or cancel date saved for one version is never read for another.
 */
package com.sylarel.enplus.ui.main.pub;

import android.content.Context;

import com.sylarel.enplus.base.AppConfig;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.UpdateDotEvent;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.main.bean.UpdateBean;

/**
 *  应用更新状态管理
 */
public class AppUpdateManager {


    /**
     * Stays null until setUpdateBean is called, which is why every method tests it first.
     */
    private UpdateBean updateBean;
    private AppUpdateManager() {

    }

    public static AppUpdateManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when this class is first loaded, on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static AppUpdateManager instance = new AppUpdateManager();
    }

    /**
     * 更新红点
     */
    public boolean shouldShowUpdateDot(Context context) {
        // Only isForceUp codes "002" and "000" can show the dot; any other code, or no bean, gives
        // false.
        if (updateBean != null && ("002".equals(updateBean.getIsForceUp()) || "000".equals(updateBean.getIsForceUp()))) {
            String dot = StrUtils.nullToEmpty(PreferenceUtils.getString(context, AppConfig.CONFIG_PREFIX + "update_cancel_about_dot" + updateBean.getSysVersion(), ""));
            // An empty stored value means clearUpdateDot has not run for this version, so the dot
            // shows; any non-empty value hides it.
            if (dot == null || "".equals(dot)) {
                return true;
            }
        }
        return false;
    }

    public void clearUpdateDot(Context context) {
        if (updateBean != null) {
            PreferenceUtils.putString(context, AppConfig.CONFIG_PREFIX + "update_cancel_about_dot" + updateBean.getSysVersion(), "false");
        }
    }

    /**
     * 更新红点
     */
    public boolean shouldShowMeDot(Context context) {
        // Same rule as shouldShowUpdateDot but keyed on "update_cancel_me_dot", so the two dots
        // are cleared independently.
        if (updateBean != null && ("002".equals(updateBean.getIsForceUp()) || "000".equals(updateBean.getIsForceUp()))) {
            String dot = StrUtils.nullToEmpty(PreferenceUtils.getString(context, AppConfig.CONFIG_PREFIX + "update_cancel_me_dot" + updateBean.getSysVersion(), ""));
            if (dot == null || "".equals(dot)) {
                return true;
            }
        }
        return false;
    }

    public void clearMeDot(Context context) {
        if (updateBean != null) {
            PreferenceUtils.putString(context, AppConfig.CONFIG_PREFIX + "update_cancel_me_dot" + updateBean.getSysVersion(), "false");
        }
    }

    /**
     *   升级规则
     *   强制升级，无论何时都要进行升级
     *   不强制升级，选择取消后，一个自然周内不需要再强制进行安装
     */
    public boolean shouldForceUpdate(Context context) {
        if (updateBean != null) {
            if ("000".equals(updateBean.getIsForceUp())) { // 强制更新
                return true;
            }
            else if ("002".equals(updateBean.getIsForceUp()) && "1".equals(updateBean.getPackageSize())) {
                String updateDate = StrUtils.nullToEmpty(PreferenceUtils.getString(context, AppConfig.CONFIG_PREFIX + "update_cancel_date" + updateBean.getSysVersion(), ""));
                if (updateDate == null || "".equals(updateDate)) {
                    return true;
                }
                else if (DateUtils.daysBetween(updateDate, DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd")) > 6) {
                    return true;
                }
            }
        }
        return false;
    }

    public void saveUpdateDate(Context context) {
        if (updateBean != null) {
            // Formatted as yyyy-MM-dd to match the "today" string that shouldForceUpdate passes to
            // daysBetween.
            String date = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
            PreferenceUtils.putString(context, AppConfig.CONFIG_PREFIX + "update_cancel_date" + updateBean.getSysVersion(), date);
        }
    }

    public String getVersion(Context context) {
        if (updateBean != null) {
            return updateBean.getSysVersion();
        }
        return FileOpenUtils.getDefaultVersion(context);
    }


    public boolean isVersionUpdate() {
        if (updateBean != null) {
            return updateBean.isVersionUpdate();
        }
        return false;
    }

    /**
     * 更新bean
     * @param data 数据
     */
    public void setUpdateBean(UpdateBean data) {
        // Replaces the held data, then tells UpdateDotEvent subscribers that dot state may have
        // changed.
        this.updateBean = data;
        RxBus.getInstance().post(new UpdateDotEvent());
    }
}
