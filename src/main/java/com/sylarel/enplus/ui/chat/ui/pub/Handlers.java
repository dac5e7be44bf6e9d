package com.sylarel.enplus.ui.chat.ui.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One handler on the main thread shared by the chat module.
 */
public class Handlers {

    private static Handler sharedHandler;

    private Handlers() {
    }

    public static synchronized Handler sharedHandler(Context context) {
        if (sharedHandler == null) {
            sharedHandler = new Handler(Looper.getMainLooper());
        }
        return sharedHandler;
    }
}
