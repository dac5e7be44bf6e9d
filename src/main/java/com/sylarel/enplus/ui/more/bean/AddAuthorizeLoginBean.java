package com.sylarel.enplus.ui.more.bean;

/**
 * The answer to a new authorised login ({@code syAddAuth.app}): for an outsider, the account
 * and the password made for the authorisation.
 */
public class AddAuthorizeLoginBean {

    private String id;
    private String loginAccount;
    private String authPassword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }
}
