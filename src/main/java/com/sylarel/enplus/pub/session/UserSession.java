/*
 * Holds, in static fields, the state of the signed-in user and of the current screen: a lazily
 * loaded UserInfo, the IM account, chat session values, model objects, the location and UI flags.
 * User info is read from LocalStorage the first time it is needed and written back on each change,
 * so the cache and the stored JSON stay in step. Fields that are never written to LocalStorage or
 * preferences live only in memory. The skin choice is kept in preferences twice, once per account
 * and once globally.
 */
package com.sylarel.enplus.pub.session;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.frame.calendarview.CalendarDate;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.chat.ui.pub.EUserInfoProvider;
import com.sylarel.enplus.ui.chat.ui.tools.ScreenUtil;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.bean.TripDialogBean;
import com.sylarel.enplus.ui.main.bean.BankBean;
import com.sylarel.enplus.ui.main.bean.DepartmentBean;
import com.sylarel.enplus.ui.main.bean.OrgBean;
import com.sylarel.enplus.ui.main.bean.TenantBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.model.bean.BModelViewInfo;
import com.sylarel.enplus.ui.model.bean.ModelBean;
import com.sylarel.enplus.ui.model.bean.ModelInfo;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.pub.ModelBus;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.List;
import java.util.Map;

/**
 * 当前用户　相关信息和操作
 */

public final class UserSession {
    // content and data
    public static String currentUserId;
    public static CityBean currentCity;
    /**
     * In-memory copy of the IM account. getImAccount falls back to the preference when this is
     * null or empty.
     */
    private static String imAccount;
    /**
     * Cache of the stored user. Null means either not yet loaded or no user stored, and the
     * getters try LocalStorage again on each call while it stays null.
     */
    private static UserInfo userInfo;
    private static boolean isTenantSwitching;
    private static boolean isUpdatingProfile;
    private static boolean isShareLogin;// 由外部分享进入时的登录


    // status and mark
    private static Long localUserId = 0L;
    private static boolean isDataLoaded;
    private static boolean isOffline;
    private static boolean isOnlineMode;
    private static boolean isLocked;
    private static boolean isBackground;
    private static boolean isCalendarOpen;
    /**
     * Zero means not yet computed; getTitleBarHeight fills it in on the first call.
     */
    private static int titleBarHeight;


    // views
    private static CalendarDate calendarListener;

    // Session
    private static SessionTypeEnum sessionType;// Session type.
    private static Map<String, Object> sessionExtras;
    private static String sessionId;
    private static String sessionName;

    // others
    private static ModelInfo currentModelInfo;
    private static ModelBean currentModelBean;
    private static ModelViewInfo currentModelViewInfo;
    private static BModelViewInfo currentBModelViewInfo;
    private static ModelBus modelBus;
    private static UserInfoProvider userInfoProvider;
    /**
     * The last location passed in. The address and coordinate getters return empty strings while
     * it is null.
     */
    private static AMapLocation currentLocation;


    public static boolean isCalendarOpen() {
        return isCalendarOpen;
    }

    public static void setCalendarOpen(boolean calendarOpen) {
        isCalendarOpen = calendarOpen;
    }

    public static CityBean getCurrentCity() {
        return currentCity;
    }

    public static void setCurrentCity(CityBean currentCity) {
        UserSession.currentCity = currentCity;
    }

    public static boolean isCurrentUser() {
        // With no currentUserId set, any loaded user with a non-empty id counts as current;
        // otherwise the ids must match exactly. Example: currentUserId "u1" with stored id "u1"
        // gives true, stored id "u2" gives false, and no stored user gives false in both branches.
        if(TextUtils.isEmpty(currentUserId)){
            if(getUserInfo()!=null && !TextUtils.isEmpty(getUserInfo().getUserId())) {
                return true;
            }
        }else{
            if(getUserInfo()!=null && currentUserId.equals(getUserInfo().getUserId())) {
                return true;
            }
        }
        return false;
    }

    public static CalendarDate getCalendarListener() {
        return calendarListener;
    }

    public static void setCalendarListener(CalendarDate calendarListener) {
        UserSession.calendarListener = calendarListener;
    }

    public static boolean isLocked() {
        return isLocked;
    }

    public static void setLocked(boolean locked) {
        isLocked = locked;
    }

    public static Long getLocalUserId() {
        return localUserId;
    }

    public static void setLocalUserId(Long localUserId) {
        UserSession.localUserId = localUserId;
    }

    public static boolean isDataLoaded() {
        return isDataLoaded;
    }

    public static void setDataLoaded(boolean dataLoaded) {
        isDataLoaded = dataLoaded;
    }

    public static boolean isOffline() {
        return isOffline;
    }

    public static void setOffline(boolean offline) {
        isOffline = offline;
    }

    public static boolean hasUserInfo() {
        return getUserInfo() != null;
    }

    public static boolean isOnlineMode() {
        return isOnlineMode;
    }

    public static void setOnlineMode(boolean onlineMode) {
        isOnlineMode = onlineMode;
    }

    public static int getTitleBarHeight() {
        if (titleBarHeight == 0) {
            // Computed once as the status bar height plus a 44dp bar, both in pixels. For example,
            // a 63px status bar plus 44dp converting to 132px gives 195. A result of 0 would be
            // recomputed on every call.
            titleBarHeight = ScreenUtil.getStatusBarHeight(BaseApplication.getContext()) + ScreenUtils.dpToPx(44.0F);
        }
        return titleBarHeight;
    }

    public static boolean isBackground() {
        return isBackground;
    }

    public static void setBackground(boolean background) {
        isBackground = background;
    }

    /***************************************** 用户信息 ***************************************/

    public static void saveUserWithCredentials(UserInfo userInfo, String account, String password) {
        if (userInfo != null) {
            // Writes the credentials onto the caller's own object, which then becomes the cached
            // user, so later edits to that object change the session too. A null user is ignored
            // and the previous user stays in place.
            userInfo.setAccount(account);
            userInfo.setPassword(password);
            UserSession.userInfo = userInfo;
            LocalStorage.saveUserInfo(UserSession.userInfo); // 保存到本地
        }
    }

    public static void setUserInfo(UserInfo userInfo) {
        // A null argument is ignored, so this cannot clear the user; clearUserInfo does that.
        if (userInfo != null) {
            UserSession.userInfo = userInfo;
            LocalStorage.saveUserInfo(UserSession.userInfo); // 保存到本地
        }
    }

    public static void clearUserInfo() {
        // Clears both the cache and the stored JSON. Clearing only the cache would let the next
        // getter reload the old user from storage.
        userInfo = null;
        LocalStorage.saveUserInfo((UserInfo)null);
    }

    /**
     * 当前登录用户，同 getUserInfoOrDefault（没有时为空的UserInfo）
     */
    public static UserInfo getLoginUser() {
        return getUserInfoOrDefault();
    }

    /**
     * 当前用户信息，同 getUserInfoOrDefault（没有时为空的UserInfo）
     */
    public static UserInfo getInstance() {
        return getUserInfoOrDefault();
    }

    /**
     * 是否已登录：有用户信息且服务器已给出会话ID
     */
    public static boolean isLoggedIn() {
        UserInfo info = getUserInfo();
        // Logging in needs the server session id, not just stored user data, so a user saved
        // without one counts as logged out.
        return info != null && !TextUtils.isEmpty(info.getAppSessionId());
    }

    /**
     * 是否保存了可用于重新登录的账号和密码
     */
    public static boolean hasLoginInfo() {
        UserInfo info = getUserInfo();
        // Both account and password must be non-empty; if either is missing the check fails.
        return info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getPassword());
    }

    /**
     * 标记当前是否为外部分享进入的登录
     */
    public static void setShareLogin(boolean shareLogin) {
        isShareLogin = shareLogin;
    }

    /**
     * 游客模式：由外部分享进入且本地没有登录信息，此时请求不带账号和会话参数
     */
    public static boolean isGuestMode() {
        // Example: a shared entry with no saved account or password gives true. Once credentials
        // are saved, the same entry gives false.
        return isShareLogin && !hasLoginInfo();
    }

    public static UserInfo getUserInfoOrDefault() {
        if (userInfo == null) {
            userInfo = LocalStorage.getUserInfo();
        }

        // When no user is stored, each call returns a new empty UserInfo that is not cached, so
        // changes made to it are lost.
        if (userInfo == null) {
            return new UserInfo();
        } else {
            return userInfo;
        }
    }

    /**
     * 获取IM 的账号
     * @return
     */
    public static String getImAccount() {
        // A value found only in the preference is returned but not copied into the field, so the
        // preference is read again on the next call.
        if(imAccount != null && !"".equals(imAccount)) {
            return imAccount;
        }

        return StrUtils.asString(PreferenceUtils.get(BaseApplication.getContext(), "im_account", ""));
    }

    /**
     * 保存 IM 的账户
     * @param imAccount
     */
    public static void setImAccount(String imAccount) {
        // The preference is written first and then the field is set, keeping both in step. A null
        // or empty account leaves the field unusable, so getImAccount reads the preference
        // instead.
        PreferenceUtils.put(BaseApplication.getContext(), "im_account", imAccount);
        UserSession.imAccount = imAccount;
    }

    /***************************************** Session ***************************************/

    public static String getSessionName() {
        return sessionName;
    }

    public static void setSessionName(String sessionName) {
        UserSession.sessionName = sessionName;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        UserSession.sessionId = sessionId;
    }

    public static SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public static void setSessionType(SessionTypeEnum sessionType) {
        UserSession.sessionType = sessionType;
    }

    public static Map<String, Object> getSessionExtras() {
        return sessionExtras;
    }

    public static void setSessionExtras(Map<String, Object> sessionExtras) {
        UserSession.sessionExtras = sessionExtras;
    }

    /**
     * Resets only the chat session fields; the user, the model objects and the flags keep their
     * values.
     */
    public static void clearSession() {
        sessionName = null;
        sessionExtras = null;
        sessionType = null;
        sessionId = null;
    }

    public static UserInfoProvider getUserInfoProvider() {
        // Created lazily with the application context on first use, unless setUserInfoProvider has
        // installed one. Setting null makes the next call create a new EUserInfoProvider.
        if (userInfoProvider == null) {
            userInfoProvider = new EUserInfoProvider(BaseApplication.getContext());
        }

        return userInfoProvider;
    }

    public static void setUserInfoProvider(UserInfoProvider userInfoProvider) {
        UserSession.userInfoProvider = userInfoProvider;
    }

    /**
     * 从本地获取差旅信息
     * @return
     */
    public static List<TripDialogBean> getTripDialogList() {
        // Nothing is cached here: each call parses the stored JSON again and returns null when
        // nothing is stored.
        return LocalStorage.getTripLimitInfo();
    }

    /**
     * 保存差旅信息到本地
     * @param tripDialogList
     */
    public static void setTripDialogList(List<TripDialogBean> tripDialogList) {
        LocalStorage.saveTripLimitInfo(tripDialogList);
    }

    /***************************************** Model ***************************************/

    public static ModelInfo getCurrentModelInfo() {
        return currentModelInfo;
    }

    public static void setCurrentModelInfo(ModelInfo currentModelInfo) {
        UserSession.currentModelInfo = currentModelInfo;
    }

    public static ModelBean getCurrentModelBean() {
        return currentModelBean;
    }

    public static void setCurrentModelBean(ModelBean currentModelBean) {
        UserSession.currentModelBean = currentModelBean;
    }

    public static ModelViewInfo getCurrentModelViewInfo() {
        return currentModelViewInfo;
    }

    public static void setCurrentModelViewInfo(ModelViewInfo currentModelViewInfo) {
        UserSession.currentModelViewInfo = currentModelViewInfo;
    }

    public static BModelViewInfo getCurrentBModelViewInfo(){
        return currentBModelViewInfo;
    }

    public static void setCurrentBModelViewInfo(BModelViewInfo currentBModelViewInfo){
        UserSession.currentBModelViewInfo = currentBModelViewInfo;
    }

    public static ModelBus getModelBus() {
        return modelBus;
    }

    public static void setModelBus(ModelBus modelBus) {
        UserSession.modelBus = modelBus;
    }

    /***************************************** 未分组 ***************************************/

    public static UserInfo getUserInfo() {
        // Unlike getUserInfoOrDefault, this returns null when no user is stored. The list getters
        // below call methods on its result directly, so they require a stored user.
        if (userInfo == null) {
            userInfo = LocalStorage.getUserInfo();
        }

        return userInfo;
    }

    /**
     * 是否有账户信息
     * @return
     */
    public static boolean hasAccount() {
        if (userInfo == null) {
            userInfo = LocalStorage.getUserInfo();
        }

        // Only an account equal to the empty string is rejected, so a null account passes.
        // hasLoginInfo uses TextUtils.isEmpty instead.
        return userInfo != null && ! "".equals(userInfo.getAccount());
    }

    /**
     * 获取银行卡列表
     * @return
     */
    public static List<BankBean> getBankList() {
        if (userInfo == null) {
            getUserInfoOrDefault();
        }

        // Falls back to an empty UserInfo when none is stored, so the result is whatever that
        // default object holds as its bank list.
        return getUserInfoOrDefault().getBankList();
    }

    /**
     * 更新银行卡信息
     * @param bankBean
     */
    public static void updateBank(BankBean bankBean) {
        List<BankBean> bankBeans = getUserInfo().getBankList();
        // Replaces the card with the same id by removing it and appending the new one, so an
        // updated card moves to the end of the list. The loop stops right after changing the list,
        // so the for-each iterator never moves on over the changed list. With no matching id the
        // list is unchanged, but the user is still saved.
        for (BankBean item : bankBeans) {
            if (item.getId().equals(bankBean.getId())) {
                userInfo.getBankList().remove(item);
                userInfo.getBankList().add(bankBean);
                break;
            }
        }

        LocalStorage.saveUserInfo(userInfo);
    }

    /**
     * 删除银行卡信息
     * @param bankBean
     */
    public static void removeBank(BankBean bankBean) {
        List<BankBean> bankBeans = getUserInfo().getBankList();
        // Removes at most the first card with a matching id, then saves the user whether or not
        // anything was removed.
        for (BankBean item : bankBeans) {
            if (item.getId().equals(bankBean.getId())) {
                userInfo.getBankList().remove(item);
                break;
            }
        }

        LocalStorage.saveUserInfo(userInfo);
    }

    /**
     * 获取OrgBean　列表信息
     * @return
     */
    public static List<OrgBean> getCompanyList() {
        return getUserInfo().getCompanyList();
    }

    /**
     * 获取租户信息列表
     * @return
     */
    public static List<TenantBean> getTenantList() {
        return getUserInfo().getTenantList();
    }

    /**
     * 获取部门信息
     * @return
     */
    public static List<DepartmentBean> getDepartmentList() {
        return getUserInfo().getDepatementList();
    }

    public static void setTenantSwitching(boolean switching) {
        isTenantSwitching = switching;
    }

    public static boolean isTenantSwitching() {
        return isTenantSwitching;
    }

    public static boolean isUpdatingProfile() {
        return isUpdatingProfile;
    }

    public static void setUpdatingProfile(boolean updatingProfile) {
        isUpdatingProfile = updatingProfile;
    }

    public static String getSkinForCurrentUser() {
        // Reads the cache field directly, without loading from LocalStorage. Before the user is
        // loaded the key is plain "cur_skin", the same key the global skin uses; with account "a1"
        // the key is "cur_skina1".
        String account = userInfo != null ? userInfo.getAccount() : "";
        Object skin = PreferenceUtils.get(BaseApplication.getContext(), "cur_skin" + account, "default");
        return StrUtils.asString(skin);
    }

    public static void setSkinForCurrentUser(String skin) {
        String account = userInfo != null ? userInfo.getAccount() : "";
        PreferenceUtils.put(BaseApplication.getContext(), "cur_skin" + account, skin);
    }

    public static String getCurrentSkin() {
        // Reads the global key rather than the per-account one, and defaults to "default".
        Object skin = PreferenceUtils.get(BaseApplication.getContext(), "cur_skin", "default");

        return StrUtils.asString(skin);
    }

    public static void setCurrentSkin(String skin) {
        // Writes the per-account key, then a status icon flag that is true only for the skin
        // "white", then the global key. ResourceUtils.refresh is called after all three writes.
        setSkinForCurrentUser(skin);
        PreferenceUtils.put(BaseApplication.getContext(), "skin_status_icon_color", "white".equals(skin));
        PreferenceUtils.put(BaseApplication.getContext(), "cur_skin", skin);
        ResourceUtils.refresh();
    }

    public static void setCurrentLocation(AMapLocation aMapLocation) {
        currentLocation = aMapLocation;
    }

    public static String getAddress() {
        return currentLocation != null ? currentLocation.getAddress() : "";
    }

    public static String getLocationString() {
        // Joins latitude then longitude with a comma, for example 31.2,121.5, using Java's default
        // conversion of double to string.
        return currentLocation!=null?(currentLocation.getLatitude()+","+currentLocation.getLongitude()):"";
    }

}
