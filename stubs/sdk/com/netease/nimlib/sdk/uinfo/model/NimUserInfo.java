package com.netease.nimlib.sdk.uinfo.model;

/* Stand-in for the NetEase IM SDK's NimUserInfo: the profile the IM service keeps for an account. */
public interface NimUserInfo extends UserInfo {
    String getSignature();

    String getEmail();

    String getMobile();

    String getExtension();
}
