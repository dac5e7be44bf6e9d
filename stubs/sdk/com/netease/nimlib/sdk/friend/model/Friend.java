package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;

/* Stand-in for the NetEase IM SDK's Friend: a friend relation with its alias. */
public interface Friend extends Serializable {
    String getAccount();

    String getAlias();
}
