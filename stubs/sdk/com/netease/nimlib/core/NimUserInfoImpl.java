package com.netease.nimlib.core;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/* Part of the NetEase IM stand-in: the profile kept for one account. */
public class NimUserInfoImpl implements NimUserInfo {
    private static final long serialVersionUID = 1L;

    private final String account;
    private String name;
    private String avatar;
    private String signature;
    private String email;
    private String mobile;
    private String extension;

    public NimUserInfoImpl(String account) {
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * No setter fills signature, email or extension, so these getters always give null here,
     * unlike the NetEase SDK's stored profile values.
     */
    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String getExtension() {
        return extension;
    }
}
