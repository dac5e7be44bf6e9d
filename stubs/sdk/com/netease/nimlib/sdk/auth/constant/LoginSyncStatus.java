package com.netease.nimlib.sdk.auth.constant;

/* Stand-in for the NetEase IM SDK's LoginSyncStatus: the data sync that follows a login. */
public enum LoginSyncStatus {
    NO_BEGIN, BEGIN_SYNC, SYNC_COMPLETED
}
