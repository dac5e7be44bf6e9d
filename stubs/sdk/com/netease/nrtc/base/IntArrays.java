/* Stand-in for the NRTC SDK's int-array helpers (not served). */
package com.netease.nrtc.base;

public final class IntArrays {

    private IntArrays() {
    }

    public static boolean contains(int[] array, int value) {
        if (array == null) return false;
        for (int v : array) {
            if (v == value) return true;
        }
        return false;
    }
}
