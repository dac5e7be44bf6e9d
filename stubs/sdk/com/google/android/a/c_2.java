/*
 * Stand-in for the Parcel codecs of Google's AIDL support library (obfuscated as
 * com.google.android.a.c_2, not served) used by the first commit's com.google.vr.vrcore.a.a
 * binder interfaces: booleans as ints, interfaces as strong binders. Names are the ones its
 * callers use.
 */
package com.google.android.a;

import android.os.IInterface;
import android.os.Parcel;

public final class c_2 {

    private c_2() {
    }

    /** Reads a boolean written by {@link #a(Parcel, boolean)}. */
    public static boolean a(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static void a(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    /** Writes the interface's binder, or null for a null interface. */
    public static void a(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
