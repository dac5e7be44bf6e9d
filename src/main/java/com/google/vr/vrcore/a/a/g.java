/*
 * Holds two int constants, 0 and 1, in a non-instantiable class.
 */
package com.google.vr.vrcore.a.a;

public final class g {
    public static final int a = 0;
    public static final int b = 1;

    private g() {
    }
}
