/*
 * Carries one account offered for switching: mobile number, name, post, department and auth
 * password. All five getters map null to "", so callers can show or compare values without null
 * checks.
 */
package com.sylarel.enplus.ui.more.bean;

public class SwitchAccountBean {

    private String mobileNo;
    private String name;
    private String postName;
    private String deptName;
    private String authPassword;

    public String getMobileNo() {
        return mobileNo != null ? mobileNo : "";
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getName() {
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostName() {
        return postName != null ? postName : "";
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getDeptName() {
        return deptName != null ? deptName : "";
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getAuthPassword() {
        // An absent password and an empty one both read as "", so callers cannot tell them apart.
        return authPassword != null ? authPassword : "";
    }

    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }
}
