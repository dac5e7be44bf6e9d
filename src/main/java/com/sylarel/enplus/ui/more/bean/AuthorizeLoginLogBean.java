package com.sylarel.enplus.ui.more.bean;

/**
 * A log-in made with an authorisation ({@code syQueryAuthLog.app}): who logged in, on what
 * device and when ("yyyy-MM-dd HH:mm:ss").
 */
public class AuthorizeLoginLogBean {

    private String id;
    private String userName;
    private String deviceType;
    private String loginTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
