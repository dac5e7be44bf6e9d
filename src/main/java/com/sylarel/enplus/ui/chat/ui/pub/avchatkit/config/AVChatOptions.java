package com.sylarel.enplus.ui.chat.ui.pub.avchatkit.config;

/**
 * Settings of the calls module.
 */
public class AVChatOptions {

    /** Icon of the incoming-call notification. */
    public int notificationIconRes;

    /** Ring when a call comes in. */
    public boolean ringEnable = true;
}
