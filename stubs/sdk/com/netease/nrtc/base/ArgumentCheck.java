/* Stand-in for the NRTC SDK's argument check (not served). */
package com.netease.nrtc.base;

public final class ArgumentCheck {

    private ArgumentCheck() {
    }

    /** @throws IllegalArgumentException when the condition is false */
    public static void check(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }
}
