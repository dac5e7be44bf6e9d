package com.netease.nimlib.sdk;

import android.app.Activity;

/* Stand-in for the NetEase IM SDK's StatusBarNotificationConfig: how new-message notifications look. */
public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public String notificationSound;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public boolean ring = true;
    public boolean vibrate = true;
}
