package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.core.Services;
import com.netease.nimlib.sdk.auth.LoginInfo;

/*
 * Stand-in for the NetEase IM SDK's NIMClient: set-up, the login state and the services. The
 * stand-in's IM service runs on this device (core.NimCore), so nothing here needs NetEase's cloud.
 */
public class NIMClient {

    private NIMClient() {
    }

    /** Application start: keeps the context and options; with a saved login, logs in again. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimCore.get().init(context, options);
        if (info != null) {
            NimCore.get().login(info);
        }
    }

    /** The deferred part of the set-up (the stand-in has nothing left to do but load its state). */
    public static void initSDK() {
        NimCore.get().init(null, null);
    }

    public static StatusCode getStatus() {
        return NimCore.get().getStatus();
    }

    public static <T> T getService(Class<T> clazz) {
        return Services.get(clazz);
    }
}
