package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

/* Stand-in for the NetEase IM SDK's AVChatChannelInfo: a multi-party call room that was created. */
public class AVChatChannelInfo implements Serializable {
    private final String channelName;
    private final long timetagMs;

    public AVChatChannelInfo(String channelName, long timetagMs) {
        this.channelName = channelName;
        this.timetagMs = timetagMs;
    }

    public String getChannelName() {
        return channelName;
    }

    public long getTimetagMs() {
        return timetagMs;
    }
}
