/*
 * Holds one login-authorization record and turns its coded string fields into display text: range
 * codes to permission labels, status codes to state labels, authObj "1" to an outer-user flag.
 * Status is read from status, falling back to stauts when status is null, and several getters map
 * null to "". getUserLogo resolves a relative logo path against the session's attachment image URL
 * and stores the result back in the field. Parceling writes and reads the same fourteen strings in
 * one fixed order.
 */
package com.sylarel.enplus.ui.more.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;

public class LoginAuthorizeBean implements Parcelable{
    private String id;// id
    private String authObj;// 授权对象
    private String authUser;
    private String authUserName;
    private String loginAccount;// 账号
    private String userName;// 账号用户名
    private String authPassword;// 账号密码
    private String userLogo;// 用户照片
    private String startTime;// 开始时间
    private String endTime;// 结束时间
    private String stopTime;// 手动停用授权时间
    private String status;// 状态
    private String stauts;// 状态
    /**
     * Defaults to "1" only for beans from the no-arg constructor; the Parcel constructor
     * overwrites it with whatever was written, which may be null.
     */
    private String authRange = "1";// 权限范围,支持多选逗号分隔处理,1：他的用户权限，2：他的管理员权限

    public boolean isManageRange (){
       // True only for exactly "2"; a multi-select value such as "1,2" gives false.
       return !TextUtils.isEmpty(authRange) && "2".equals(authRange);
    }

    /**
     * Example: "2,1" gives "管理员权限,用户权限"; null or empty gives the user label; an unknown single
     * code such as "3" gives "".
     */
    public String getRangeChainName(){
        if (TextUtils.isEmpty(authRange)){
            return "用户权限";
        }else if (authRange.contains(",")){
            StringBuilder builder = new StringBuilder();
            String[] split = authRange.split(",");
            builder.append(getRangeIdName(split[0]));
            // Only the first two codes are labelled, so "1,2,3" yields the labels for 1 and 2
            // alone.
            if (split.length > 1){
                builder.append(",").append(getRangeIdName(split[1]));
            }
            return builder.toString();
        }else {
            return getRangeIdName(authRange);
        }
    }

    private String getRangeIdName(String code){
        if ("1".equals(code)){
            return "用户权限";
        }else if ("2".equals(code)){
            return "管理员权限";
        }
        // Unknown codes map to an empty label rather than failing.
        return "";
    }

    public String getStatusCh(){
        String statusCh = "";
        // getStatus never returns null (it falls back to getStauts, which maps null to ""), so the
        // string switch cannot throw; any code other than 2, 3 or 4 yields "".
        switch (getStatus()){
            case "2":
                statusCh = "生效中";
                break;
            case "3":
                statusCh = "未生效";
                break;
            case "4":
                statusCh = "已失效";
                break;
        }
        return statusCh;
    }

    public boolean isOuterUser(){
        // A null authObj reads as "" through its getter, so it counts as not outer.
        if ("1".equals(getAuthObj())){
            return true;
        }else {
            return false;
        }
    }

    public String getLastTime(){
        // A manual stop time, when present, replaces the scheduled end time; otherwise endTime is
        // returned as is, possibly null.
        if (!StrUtils.isEmpty(stopTime)){
            return stopTime;
        }
        return getEndTime();
    }

    public LoginAuthorizeBean() {
    }

    public String getAuthRange() {
        if (authRange == null) {
            return "";
        }
        return authRange;
    }

    public void setAuthRange(String authRange) {
        this.authRange = authRange;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthObj() {
        if (authObj == null) {
            return "";
        }
        return authObj;
    }

    public void setAuthObj(String authObj) {
        this.authObj = authObj;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getAuthUser() {
        return authUser;
    }

    public void setAuthUser(String authUser) {
        this.authUser = authUser;
    }

    public String getAuthUserName() {
        return authUserName;
    }

    public void setAuthUserName(String authUserName) {
        this.authUserName = authUserName;
    }

    public String getUserName() {
        if (userName == null){
            return "";
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    public String getUserLogo() {
        // Example: with an image base URL B, "a/b.png" becomes B + "a/b.png" and is written back,
        // so later getters and writeToParcel see the prefixed value; only values starting with
        // "https" are left untouched.
        if (userLogo != null && !"".equals(userLogo) && !userLogo.startsWith("https")){
            userLogo = UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + userLogo;
        }
        if (userLogo == null){
            return "";
        }
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getStatus() {
        // The primary status field wins; stauts is consulted only when status is null.
        if (status == null){
            return getStauts();
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStauts() {
        if (stauts == null){
            return "";
        }
        return stauts;
    }

    public void setStauts(String stauts) {
        this.stauts = stauts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.authObj);
        dest.writeString(this.authUser);
        dest.writeString(this.authUserName);
        dest.writeString(this.loginAccount);
        dest.writeString(this.userName);
        dest.writeString(this.authPassword);
        dest.writeString(this.userLogo);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.stopTime);
        dest.writeString(this.status);
        dest.writeString(this.stauts);
        dest.writeString(this.authRange);
    }

    /**
     * Reads back in the order writeToParcel wrote; a null authRange comes back null, which
     * getAuthRange reports as "" and getRangeChainName as the user label.
     */
    protected LoginAuthorizeBean(Parcel in) {
        this.id = in.readString();
        this.authObj = in.readString();
        this.authUser = in.readString();
        this.authUserName = in.readString();
        this.loginAccount = in.readString();
        this.userName = in.readString();
        this.authPassword = in.readString();
        this.userLogo = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.stopTime = in.readString();
        this.status = in.readString();
        this.stauts = in.readString();
        this.authRange = in.readString();
    }

    public static final Creator<LoginAuthorizeBean> CREATOR = new Creator<LoginAuthorizeBean>() {
        @Override
        public LoginAuthorizeBean createFromParcel(Parcel source) {
            return new LoginAuthorizeBean(source);
        }

        @Override
        public LoginAuthorizeBean[] newArray(int size) {
            return new LoginAuthorizeBean[size];
        }
    };
}
