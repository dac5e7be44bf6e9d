package com.sylarel.enplus.ui.common.bean;

import java.io.Serializable;

/**
 * 描述：接口返回数据的统一外层结构（envelope）
 * <pre>
 * {"rspCode":"000000","rspMsg":"...","rspData":{...}}
 * </pre>
 * rspCode "000000" means success; any other code is a failure whose reason is in rspMsg.
 * The session flags are set by the server when the session has run out, the password must be
 * changed, the account logged in elsewhere or an authorised login has ended; showErrorDialog and
 * btnHint tell how a failure's message is to be shown (an error dialog, or a hint on the button).
 */
public class BaseData<T> implements Serializable {

    /** rspCode of a successful call */
    public static final String SUCCESS_CODE = "000000";
    /** rspCode of a call whose session has run out */
    public static final String SESSION_OVERDUE_CODE = "AP5000";

    private String rspCode;
    private String rspMsg;
    private T rspData;

    private boolean sessionOverdue;
    private boolean updatePassword;
    private boolean otherClientLogin;
    private boolean authorizeLoginOut;
    private boolean showErrorDialog;
    private boolean btnHint;

    public String getRspCode() {
        return rspCode;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(String rspMsg) {
        this.rspMsg = rspMsg;
    }

    public T getRspData() {
        return rspData;
    }

    public void setRspData(T rspData) {
        this.rspData = rspData;
    }

    /**
     * The reply data, the same as {@link #getRspData()}.
     */
    public T getData() {
        return rspData;
    }

    /**
     * The reply message, the same as {@link #getRspMsg()}.
     */
    public String getMsg() {
        return rspMsg;
    }

    /**
     * 接口调用是否成功
     */
    public boolean isSuccess() {
        return SUCCESS_CODE.equals(rspCode);
    }

    /**
     * session是否已经失效
     */
    public boolean isSessionOverdue() {
        return sessionOverdue || SESSION_OVERDUE_CODE.equals(rspCode);
    }

    /**
     * 密码是否已过期需要修改
     */
    public boolean isUpdatePassword() {
        return updatePassword;
    }

    /**
     * 账号是否已在其他设备登录
     */
    public boolean isOtherClientLogin() {
        return otherClientLogin;
    }

    /**
     * 授权登录是否已经结束
     */
    public boolean isAuthorizeLoginOut() {
        return authorizeLoginOut;
    }

    /**
     * 失败信息是否以错误对话框显示
     */
    public boolean isShowErrorDialog() {
        return showErrorDialog;
    }

    /**
     * 失败信息是否作为按钮提示显示
     */
    public boolean isBtnHint() {
        return btnHint;
    }
}
