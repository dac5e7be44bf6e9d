package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/* Stand-in for the NetEase IM SDK's CustomMessageConfig: per-message switches (history, push, unread count). */
public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enableSelfSync = true;
    public boolean enablePush = true;
    public boolean enablePushNick = true;
    public boolean enableUnreadCount = true;
    public boolean enableRoute = true;
    public boolean enablePersist = true;
}
