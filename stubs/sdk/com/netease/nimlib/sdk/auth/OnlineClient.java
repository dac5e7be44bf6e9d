package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/* Stand-in for the NetEase IM SDK's OnlineClient: another device logged in to the same account. */
public interface OnlineClient extends Serializable {
    int getClientType();

    String getOs();

    long getLoginTime();
}
