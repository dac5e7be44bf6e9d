/*
 * Declares a Binder interface whose three calls build other remote interfaces of this package from
 * c_2 arguments: two return an e and one returns an a_2. Stub a_2 dispatches codes 3, 4 and 5 in
 * onTransact, and proxy a_3 sends the same codes. Both sides handle the two c_2 arguments in the
 * order first, then second. Results come back as binders and are rewrapped by e.a_2.a or
 * a_2.a_3.a, so a same-process result is returned without a proxy.
 */
package com.google.vr.vrcore.a.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface d_2 extends IInterface {
    e a(c_2 wrapper)
            throws RemoteException;

    e a(c_2 first, c_2 second)
            throws RemoteException;

    com.google.vr.vrcore.a.a.a_2 b(c_2 first, c_2 second)
            throws RemoteException;

    abstract class a_2 extends com.google.android.a.b_2 implements d_2 {
        /**
         * Codes start at 3. Code 2 has no case here, so unless the base class consumes it,
         * onTransact returns false for it.
         */
        static final int a = 3;
        static final int b = 4;
        static final int c = 5;
        /**
         * Descriptor; a_3's constructor repeats the same literal.
         */
        private static final String d = "com.google.vr.vrcore.library.api.IVrCreator";

        public a_2() {
            attachInterface(this, d);
        }

        /**
         * Null gives null. A local d_2 is returned as is. Otherwise a new a_3 proxy wraps the
         * binder.
         */
        public static d_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface(d);
            if ((localInterface instanceof d_2)) {
                return (d_2) localInterface;
            }

            return new a_3(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes the base class did not consume are dispatched here.
            if (!a(code, data, reply, flags)) {
                switch (code) {
                    case 3: {
                        c_2 argument = c_2.a_2.a(data.readStrongBinder());
                        e result = a(argument);
                        reply.writeNoException();
                        com.google.android.a.c_2.a(reply, result);
                        break;
                    }
                    case 4: {
                        // first must be read before second to match the proxy's write order;
                        // swapping these lines would swap the arguments.
                        c_2 first = c_2.a_2.a(data.readStrongBinder());
                        c_2 second = c_2.a_2.a(data.readStrongBinder());
                        e result = a(first, second);
                        reply.writeNoException();
                        com.google.android.a.c_2.a(reply, result);
                        break;
                    }
                    case 5: {
                        c_2 first = c_2.a_2.a(data.readStrongBinder());
                        c_2 second = c_2.a_2.a(data.readStrongBinder());
                        // The name is fully qualified to mean this package's interface a_2,
                        // because inside d_2 the simple name a_2 refers to this nested stub.
                        com.google.vr.vrcore.a.a.a_2 result = b(first, second);
                        reply.writeNoException();
                        com.google.android.a.c_2.a(reply, result);
                        break;
                    }
                    default:
                        return false;
                }
            }
            return true;
        }

        public static class a_3 extends com.google.android.a.a_2
                implements d_2 {
            a_3(IBinder binder) {
                super(binder, "com.google.vr.vrcore.library.api.IVrCreator");
            }

            @Override
            public e a(c_2 wrapper)
                    throws RemoteException {
                Parcel data = w_();
                com.google.android.a.c_2.a(data, wrapper);
                Parcel reply = a(3, data);
                // A null binder gives a null e.
                e result = e.a_2.a(reply.readStrongBinder());
                reply.recycle();
                return result;
            }

            @Override
            public e a(c_2 first, c_2 second)
                    throws RemoteException {
                Parcel data = w_();
                com.google.android.a.c_2.a(data, first);
                com.google.android.a.c_2.a(data, second);
                Parcel reply = a(4, data);
                e result = e.a_2.a(reply.readStrongBinder());
                reply.recycle();
                return result;
            }

            @Override
            public com.google.vr.vrcore.a.a.a_2 b(c_2 first, c_2 second)
                    throws RemoteException {
                Parcel data = w_();
                com.google.android.a.c_2.a(data, first);
                com.google.android.a.c_2.a(data, second);
                Parcel reply = a(5, data);
                // Rewrapped by the a_2 interface's stub factory, which returns a local a_2
                // directly or builds its a_4 proxy.
                com.google.vr.vrcore.a.a.a_2 result = com.google.vr.vrcore.a.a.a_2.a_3.a(reply.readStrongBinder());
                reply.recycle();
                return result;
            }
        }
    }
}
