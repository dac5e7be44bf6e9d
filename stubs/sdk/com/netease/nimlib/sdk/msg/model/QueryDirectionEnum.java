package com.netease.nimlib.sdk.msg.model;

/* Stand-in for the NetEase IM SDK's QueryDirectionEnum: older or newer than the anchor message. */
public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
