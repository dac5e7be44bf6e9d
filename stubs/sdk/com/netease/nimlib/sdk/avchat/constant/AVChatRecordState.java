package com.netease.nimlib.sdk.avchat.constant;

/* Stand-in for the NetEase IM SDK's AVChatRecordState: how a call ended, for its record in the chat. */
public enum AVChatRecordState {
    Success, Missed, Rejected, Canceled
}
