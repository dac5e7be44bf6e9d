package com.netease.nimlib.sdk;

import java.io.Serializable;

/* Stand-in for the NetEase IM SDK's Observer: the callback every observe*() registration takes. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
