/*
 * Collects the custom permission names used by the push services in one nested holder class, so
 * callers refer to them as PushPermissions.Permission plus the constant name.
 */
package com.sylarel.enplus;

/**
 * Permission names used by the push services.
 */
public final class PushPermissions {
    public static final class Permission {
        public static final String C2D_MESSAGE_PERMISSION = "com.sylarel.enplus.permission.C2D_MESSAGE";
        public static final String PUSH_MESSAGE_PERMISSION = "com.sylarel.enplus.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.sylarel.yandao.permission.MIPUSH_RECEIVE";
        public static final String RECEIVE_MSG_PERMISSION = "com.sylarel.enplus.permission.RECEIVE_MSG";
    }
}
