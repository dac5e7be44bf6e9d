/*
 * Declares a Binder interface with no methods of its own, which the other interfaces in this
 * package pass around as an opaque binder object. Its stub a_2 only registers the descriptor and
 * supplies the factory that turns a raw binder into a c_2. Its proxy a_3 only holds the remote
 * binder.
 */
package com.google.vr.vrcore.a.a;

import android.os.IBinder;
import android.os.IInterface;

public interface c_2 extends IInterface {
    class a_2 extends com.google.android.a.b_2 implements c_2 {
        private static final String a = "com.google.vr.vrcore.library.api.IObjectWrapper";

        public a_2() {
            attachInterface(this, a);
        }

        /**
         * Every c_2 argument and result in the package is decoded through here. Null maps to null,
         * a local c_2 is returned itself, and anything else gets an a_3 wrapper.
         */
        public static c_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface(a);
            if ((localInterface instanceof c_2)) {
                return (c_2) localInterface;
            }

            return new a_3(binder);
        }

        public static class a_3 extends com.google.android.a.a_2
                implements c_2 {
            a_3(IBinder binder) {
                super(binder, "com.google.vr.vrcore.library.api.IObjectWrapper");
            }
        }
    }
}
