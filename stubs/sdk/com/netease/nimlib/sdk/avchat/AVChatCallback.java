package com.netease.nimlib.sdk.avchat;

/* Stand-in for the NetEase IM SDK's AVChatCallback: the result of a call operation. */
public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
