/* Stand-in for the NRTC SDK's argument check (not served; the callers name it BaseBoardHolder). */
package com.netease.nrtc.base;

public final class BaseBoardHolder {

    private BaseBoardHolder() {
    }

    /** @throws IllegalArgumentException when the condition is false */
    public static void check(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }
}
