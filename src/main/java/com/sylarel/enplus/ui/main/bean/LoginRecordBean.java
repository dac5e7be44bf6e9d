package com.sylarel.enplus.ui.main.bean;

/**
 * One account that has logged in on this device (greenDAO table LOGIN_RECORD_BEAN, keyed by the
 * account, so a new login of the same account replaces its row). It feeds the account drop-down
 * of the login screen, newest first by lastLoginTime.
 */
public class LoginRecordBean {

    private String account;
    private String password;
    private long lastLoginTime;
    private String userLogo;

    public LoginRecordBean() {
    }

    public LoginRecordBean(String account, String password, long lastLoginTime, String userLogo) {
        this.account = account;
        this.password = password;
        this.lastLoginTime = lastLoginTime;
        this.userLogo = userLogo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }
}
