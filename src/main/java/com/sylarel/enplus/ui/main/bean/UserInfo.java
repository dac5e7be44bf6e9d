/*
 * Holds everything the app keeps about the signed-in user in one serializable object, so it can be
 * stored and restored whole. Several string getters turn a missing value into "", and the
 * preferences, guide map and list getters create an empty object on first read and keep it, so
 * changes to what they return stay in this instance. The filter and switch helpers compare a text
 * code with a literal placed first, so a null code reads as false. The has and more checks read
 * the list fields directly and never create a list.
 */
package com.sylarel.enplus.ui.main.bean;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user as the login call answers it: identity, tenant, organisation and department,
 * the server addresses for attachments and the web socket, and the user's settings. Kept by
 * UserSession and stored as JSON by LocalStorage (with the account and password, for the silent
 * re-login).
 */
public class UserInfo implements Serializable {

    /**
     * id and userId are separate fields filled from the answer; only getUserId gives a ""
     * fallback.
     */
    private String id;
    private String userId;
    private String account;
    private String currentAccount;
    /**
     * getPassword turns a missing value into "", so code that resends it never meets null.
     */
    private String password;
    private String name;
    private String userLogo;
    private String gender;
    private String birthday;
    private String email;
    private String mobileNo;
    private String idcardType;
    private String idcardNo;

    private String tenantId;
    private String tenantName;
    /** "4" marks a tenant that skips the first-login lock set-up */
    private String tenantType;
    private String orgId;
    private String orgName;
    private String depatementId;
    private String depatementName;

    private String appSessionId;
    private String baseUrl;
    private String sylarelIp;
    private String websocketUrl;
    private String attachmentUploadUrl;
    private String attachmentDownUrl;
    private String attachmentImgUrl;
    /** credentials of the file-code service */
    private String token;
    private String ts;
    private String appKey;

    /** "1": the pay-slip password has been set */
    private String isPayPassword;
    /** "1" unread, "3" read, "2" all: the notice filter last chosen */
    private String keyNoticeConfig;

    private boolean isUpdatePw;
    private boolean schemeTenant;
    private boolean authLogin;
    private boolean allTenant;
    private boolean sysPermissions;

    private UpdateBean appVersion;
    private PreferencesBean preferences;
    private Map<String, String> loadAppMap;

    private List<BankBean> bankList;
    private List<OrgBean> companyList;
    private List<TenantBean> tenantList;
    private List<DepartmentBean> depatementList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns "" rather than null, so joining or comparing the result cannot throw a
     * NullPointerException.
     */
    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Never null: UserSession tells "no account" by an empty string.
     */
    public String getAccount() {
        return account == null ? "" : account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * The account the user is signed in with now; the login account when the server sends none.
     */
    public String getCurrentAccount() {
        // Example: currentAccount null and account "a1" gives "a1"; both null gives "" through
        // getAccount. An empty string from the server is kept, since only null falls back.
        return currentAccount == null ? getAccount() : currentAccount;
    }

    public void setCurrentAccount(String currentAccount) {
        this.currentAccount = currentAccount;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getIdcardType() {
        return idcardType;
    }

    public void setIdcardType(String idcardType) {
        this.idcardType = idcardType;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getTenantId() {
        // "" when unset, so a request built from it carries an empty tenant rather than the text
        // "null".
        return tenantId == null ? "" : tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTenantType() {
        return tenantType;
    }

    public void setTenantType(String tenantType) {
        this.tenantType = tenantType;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDepatementId() {
        return depatementId;
    }

    public void setDepatementId(String depatementId) {
        this.depatementId = depatementId;
    }

    public String getDepatementName() {
        return depatementName;
    }

    public void setDepatementName(String depatementName) {
        this.depatementName = depatementName;
    }

    public String getAppSessionId() {
        return appSessionId;
    }

    public void setAppSessionId(String appSessionId) {
        this.appSessionId = appSessionId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getSylarelIp() {
        return sylarelIp;
    }

    public void setSylarelIp(String sylarelIp) {
        this.sylarelIp = sylarelIp;
    }

    public String getWebsocketUrl() {
        return websocketUrl;
    }

    public void setWebsocketUrl(String websocketUrl) {
        this.websocketUrl = websocketUrl;
    }

    public String getAttachmentUploadUrl() {
        return attachmentUploadUrl;
    }

    public void setAttachmentUploadUrl(String attachmentUploadUrl) {
        this.attachmentUploadUrl = attachmentUploadUrl;
    }

    public String getAttachmentDownUrl() {
        // Example: an unset download address gives "", so prefixing it to a file path leaves just
        // the path.
        return attachmentDownUrl == null ? "" : attachmentDownUrl;
    }

    public void setAttachmentDownUrl(String attachmentDownUrl) {
        this.attachmentDownUrl = attachmentDownUrl;
    }

    public String getAttachmentImgUrl() {
        // Same fallback as the download address: null reads as "".
        return attachmentImgUrl == null ? "" : attachmentImgUrl;
    }

    public void setAttachmentImgUrl(String attachmentImgUrl) {
        this.attachmentImgUrl = attachmentImgUrl;
    }

    /**
     * Has no get prefix and no setter in this class; an unset value reads as "". ts() and appKey()
     * below follow the same rule.
     */
    public String token() {
        return token == null ? "" : token;
    }

    public String ts() {
        return ts == null ? "" : ts;
    }

    public String appKey() {
        return appKey == null ? "" : appKey;
    }

    public String getIsPayPassword() {
        return isPayPassword;
    }

    public void setIsPayPassword(String isPayPassword) {
        this.isPayPassword = isPayPassword;
    }

    public String getKeyNoticeConfig() {
        return keyNoticeConfig;
    }

    public void setKeyNoticeConfig(String keyNoticeConfig) {
        this.keyNoticeConfig = keyNoticeConfig;
    }

    /** 消息中心只显示未读 */
    public boolean isDisplayUnreadType() {
        // The literal goes first, so a null config gives false here and in the two checks below;
        // with no config, none of the three filters reads as chosen.
        return "1".equals(keyNoticeConfig);
    }

    /** 消息中心只显示已读 */
    public boolean isDisplayReadType() {
        return "3".equals(keyNoticeConfig);
    }

    /** 消息中心显示全部 */
    public boolean isDisplayAllType() {
        return "2".equals(keyNoticeConfig);
    }

    /** 是否需要修改密码 */
    public boolean isUpdatePw() {
        // Backed by a field named isUpdatePw, while the setter is setUpdatePw.
        return isUpdatePw;
    }

    public void setUpdatePw(boolean updatePw) {
        isUpdatePw = updatePw;
    }

    public boolean isSchemeTenant() {
        return schemeTenant;
    }

    public void setSchemeTenant(boolean schemeTenant) {
        this.schemeTenant = schemeTenant;
    }

    /** 是否是授权登录 */
    public boolean isAuthLogin() {
        return authLogin;
    }

    public void setAuthLogin(boolean authLogin) {
        this.authLogin = authLogin;
    }

    /** 是否显示全部租户的数据 */
    public boolean isAllTenant() {
        return allTenant;
    }

    public void setAllTenant(boolean allTenant) {
        this.allTenant = allTenant;
    }

    /** 是否有系统管理权限 */
    public boolean isSysPermissions() {
        return sysPermissions;
    }

    public void setSysPermissions(boolean sysPermissions) {
        this.sysPermissions = sysPermissions;
    }

    public UpdateBean getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(UpdateBean appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Never null: a user without saved preferences gets the defaults.
     */
    public PreferencesBean getPreferences() {
        // Creates the defaults once and stores them, so later changes to the returned object stay
        // in this UserInfo and go with it when it is serialized.
        if (preferences == null) {
            preferences = new PreferencesBean();
        }
        return preferences;
    }

    public void setPreferences(PreferencesBean preferences) {
        this.preferences = preferences;
    }

    /** 批量审批：000 开，001 关 */
    public boolean isOpenMainBatch() {
        // Example: mainBatchOpera "000" gives true, while "001", any other code or null gives
        // false. Note that this switch uses "000" for on and the slide switch below uses "0".
        return "000".equals(getPreferences().getMainBatchOpera());
    }

    /** 左滑操作：0 开，1 关 */
    public boolean isOpenSlideBtn() {
        return "0".equals(getPreferences().getSlideSet());
    }

    /** 是否配置了批量审批操作 */
    public boolean isShowMainBatchSwitch() {
        // Only "1" shows the switch. This flag and isOpenMainBatch read two different preference
        // fields, so the switch can be hidden while its value still reads as on.
        return "1".equals(getPreferences().getIfMainBatchOpera());
    }

    /** 是否配置了左滑操作 */
    public boolean isShowSlideSwitch() {
        return "1".equals(getPreferences().getIfSlideSet());
    }

    /**
     * The guides the user has already seen, keyed by guide name.
     */
    public Map<String, String> getLoadAppMap() {
        // Creates and stores an empty map on first read, so guides the caller marks as seen stay
        // in this object.
        if (loadAppMap == null) {
            loadAppMap = new HashMap<>();
        }
        return loadAppMap;
    }

    public void setLoadAppMap(Map<String, String> loadAppMap) {
        this.loadAppMap = loadAppMap;
    }

    /**
     * Never null, so callers can add a new card to it.
     */
    public List<BankBean> getBankList() {
        if (bankList == null) {
            bankList = new ArrayList<>();
        }
        return bankList;
    }

    public void setBankList(List<BankBean> bankList) {
        this.bankList = bankList;
    }

    /**
     * Reads the field directly, so unlike getBankList it never creates the list; null and empty
     * both give false.
     */
    public boolean isHasBank() {
        return bankList != null && !bankList.isEmpty();
    }

    /**
     * The card marked default ("000"), else the first card; null without cards.
     */
    public BankBean getDefaultBank() {
        if (!isHasBank()) {
            return null;
        }
        // Example: cards A "001" and B "000" give B; A "001" and B "001" give A, the first card,
        // through the fallback below.
        for (BankBean bank : bankList) {
            // Null entries are skipped, and a card with no flag never matches because the literal
            // goes first.
            if (bank != null && "000".equals(bank.getIsDefault())) {
                return bank;
            }
        }
        return bankList.get(0);
    }

    public List<OrgBean> getCompanyList() {
        // Same lazy pattern as getBankList: the empty list is stored, so items a caller adds stay
        // in this object.
        if (companyList == null) {
            companyList = new ArrayList<>();
        }
        return companyList;
    }

    public void setCompanyList(List<OrgBean> companyList) {
        this.companyList = companyList;
    }

    public List<TenantBean> getTenantList() {
        // Created and stored on first read, like the company list.
        if (tenantList == null) {
            tenantList = new ArrayList<>();
        }
        return tenantList;
    }

    public void setTenantList(List<TenantBean> tenantList) {
        this.tenantList = tenantList;
    }

    public List<DepartmentBean> getDepatementList() {
        // Created and stored on first read, like the other lists.
        if (depatementList == null) {
            depatementList = new ArrayList<>();
        }
        return depatementList;
    }

    public void setDepatementList(List<DepartmentBean> depatementList) {
        this.depatementList = depatementList;
    }

    /** 是否有多个租户 */
    public boolean isMoreTenant() {
        // Reads the field, not getTenantList, so asking never creates a list; null, zero or one
        // tenant give false, and two or more give true.
        return tenantList != null && tenantList.size() > 1;
    }

    /** 是否有多个机构 */
    public boolean isMoreOrg() {
        // Same rule for organisations: only two or more give true.
        return companyList != null && companyList.size() > 1;
    }

    /** 是否有多个部门 */
    public boolean isMoreDept() {
        // Same rule for departments: a null or one-item list gives false.
        return depatementList != null && depatementList.size() > 1;
    }
}
