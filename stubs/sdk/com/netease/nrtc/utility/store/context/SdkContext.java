/* Stand-in for the NRTC SDK's context holder (not served): the application context and SDK id the stores use. */
package com.netease.nrtc.utility.store.context;

import android.content.Context;

public final class SdkContext {

    private static Context context;
    private static String sdkId;

    private SdkContext() {
    }

    /** Sets the context and the SDK id (which keeps each SDK's stored data apart). */
    public static synchronized void init(Context appContext, String id) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        sdkId = id;
    }

    /** @throws IllegalStateException before {@link #init} */
    public static synchronized Context getContext() {
        if (context == null) throw new IllegalStateException("SdkContext.init has not been called");
        return context;
    }

    public static synchronized String getSdkId() {
        return sdkId;
    }

    public static synchronized boolean isInitialized() {
        return context != null;
    }
}
