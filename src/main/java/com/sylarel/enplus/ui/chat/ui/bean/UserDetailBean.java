/*
 * Carries one user's profile as plain String fields plus a list of extra departments. Each field
 * has a getter and setter that read or assign it directly. Being Serializable, an instance can go
 * into a Bundle or Intent extra as long as the list it holds is serializable too.
 */
package com.sylarel.enplus.ui.chat.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's card as the company server gives it (queryUserInfo.app): name, logo, post, department,
 * contact details and further departments.
 */
public class UserDetailBean implements Serializable {

    private String id;
    private String name;
    private String userLogo;
    private String gender;
    private String postName;
    private String deptName;
    private String orgName;
    private String mobileNo;
    private String email;
    private String imUserId;
    /**
     * Extra departments besides deptName. This stays null until setDeptList is called, so readers
     * should check for null as well as for an empty list.
     */
    private List<UserInfoDepartmentBean> deptList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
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

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    /**
     * Returns the stored list object itself, so edits made through it change this bean.
     */
    public List<UserInfoDepartmentBean> getDeptList() {
        return deptList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getDeptList.
     */
    public void setDeptList(List<UserInfoDepartmentBean> deptList) {
        this.deptList = deptList;
    }
}
