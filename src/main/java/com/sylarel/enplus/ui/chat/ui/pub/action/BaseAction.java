/*
 * Base for chat panel actions. It holds the icon resource, label and an int code, and reaches the
 * chat screen through a ChatContainer.
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import android.app.Activity;
import android.content.Intent;

import com.sylarel.enplus.ui.chat.ui.pub.ChatContainer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {

    /**
     * Transient, so not serialized. setContainer must be called before getActivity, getAccount,
     * getSessionType or sendMessage, since each of them dereferences it.
     */
    protected transient ChatContainer container;
    private int iconResId;
    private String iconName;
    /**
     * Stays 0 until setCode is called.
     */
    private int code = 0;

    protected BaseAction(int iconResId, String iconName) {
        this.iconResId = iconResId;
        this.iconName = iconName;
    }

    public void setContainer(ChatContainer container) {
        this.container = container;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public abstract void onClick();

    public int getIconResId() {
        return iconResId;
    }

    public String getIconName() {
        return iconName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ChatContainer getContainer() {
        return container;
    }

    protected void sendMessage(IMMessage message) {
        // Sends through the container's proxy rather than calling a service directly.
        container.proxy.sendMessage(message);
    }
}
