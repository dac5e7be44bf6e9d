package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

/* Stand-in for the NetEase IM SDK's UserInfo: an account's name and avatar. */
public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
