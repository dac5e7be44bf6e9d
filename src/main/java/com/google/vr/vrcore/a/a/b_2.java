/*
 * Declares a second Binder interface of nine remote calls, with a stub and proxy built the same
 * way. Stub a_2 maps transaction codes 2 through 10 onto the abstract methods in onTransact, and
 * proxy a_3 packs arguments into a Parcel under the same codes. The names a, b and c each have a
 * boolean overload and a c_2 overload that use separate codes; for example a(boolean) is 3 and
 * a(c_2) is 5. Only a() and b() return values; every other call sends its argument and reads no
 * reply.
 */
package com.google.vr.vrcore.a.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Because the overloads share names, the stub tells them apart by transaction code, not by name.
 */
public interface b_2 extends IInterface {

    c_2 a()
            throws RemoteException;

    void a(boolean value)
            throws RemoteException;

    boolean b()
            throws RemoteException;

    void a(c_2 wrapper)
            throws RemoteException;

    void b(boolean value)
            throws RemoteException;

    void b(c_2 wrapper)
            throws RemoteException;

    void c(boolean value)
            throws RemoteException;

    void c(c_2 wrapper)
            throws RemoteException;

    void a(String value)
            throws RemoteException;

    abstract class a_2 extends com.google.android.a.b_2 implements b_2 {
        /**
         * Descriptor used for registration and lookup. a_3's constructor repeats this literal, and
         * the two must match.
         */
        private static final String j = "com.google.vr.vrcore.library.api.IGvrUiLayout";
        /**
         * Codes 2 to 10, equal to the literal case labels and to the codes the proxy sends.
         */
        static final int a = 2;
        static final int b = 3;
        static final int c = 4;
        static final int d = 5;
        static final int e = 6;
        static final int f_3 = 7;
        static final int g = 8;
        static final int h = 9;
        static final int i = 10;

        public a_2() {
            // Registering under the descriptor lets queryLocalInterface return this stub for
            // in-process callers.
            attachInterface(this, j);
        }

        /**
         * Null gives null. A local b_2 is returned unwrapped. Any other binder gets a new a_3
         * proxy.
         */
        public static b_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface(j);
            if ((localInterface instanceof b_2)) {
                return (b_2) localInterface;
            }

            return new a_3(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Only codes the base class did not consume are dispatched here.
            if (!a(code, data, reply, flags)) {
                // Arguments are read in the proxy's write order, and writeNoException precedes any
                // result. Unknown codes return false.
                switch (code) {
                    case 2: {
                        c_2 result = a();
                        reply.writeNoException();
                        com.google.android.a.c_2.a(reply, result);
                        break;
                    }
                    case 3: {
                        // Decoded with the same helper a_3 uses to encode booleans.
                        boolean argument = com.google.android.a.c_2.a(data);
                        a(argument);
                        reply.writeNoException();
                        break;
                    }
                    case 4: {
                        boolean result = b();
                        reply.writeNoException();
                        com.google.android.a.c_2.a(reply, result);
                        break;
                    }
                    case 5: {
                        c_2 argument = c_2.a_2.a(data.readStrongBinder());
                        a(argument);
                        reply.writeNoException();
                        break;
                    }
                    case 6: {
                        boolean argument = com.google.android.a.c_2.a(data);
                        b(argument);
                        reply.writeNoException();
                        break;
                    }
                    case 7: {
                        c_2 argument = c_2.a_2.a(data.readStrongBinder());
                        b(argument);
                        reply.writeNoException();
                        break;
                    }
                    case 8: {
                        boolean argument = com.google.android.a.c_2.a(data);
                        c(argument);
                        reply.writeNoException();
                        break;
                    }
                    case 9: {
                        c_2 argument = c_2.a_2.a(data.readStrongBinder());
                        c(argument);
                        reply.writeNoException();
                        break;
                    }
                    case 10: {
                        // readString yields null when the proxy wrote a null String, and that null
                        // reaches a(String) unchanged.
                        String argument = data.readString();
                        a(argument);
                        reply.writeNoException();
                        break;
                    }
                    default:
                        return false;
                }
            }
            return true;
        }

        /**
         * Proxy side. Value-returning calls use a(code, data) and recycle the reply after reading
         * it. The seven void calls use b(code, data) and read nothing.
         */
        public static class a_3 extends com.google.android.a.a_2
                implements b_2 {
            a_3(IBinder binder) {
                super(binder, "com.google.vr.vrcore.library.api.IGvrUiLayout");
            }

            @Override
            public c_2 a()
                    throws RemoteException {
                Parcel data = w_();
                Parcel reply = a(2, data);
                // A null binder in the reply gives a null c_2.
                c_2 result = c_2.a_2.a(reply.readStrongBinder());
                reply.recycle();
                return result;
            }

            @Override
            public void a(boolean value)
                    throws RemoteException {
                Parcel data = w_();
                com.google.android.a.c_2.a(data, value);
                b(3, data);
            }

            @Override
            public boolean b()
                    throws RemoteException {
                Parcel data = w_();
                Parcel reply = a(4, data);
                // The boolean result is decoded by the helper the stub's case 4 encodes with.
                boolean result = com.google.android.a.c_2.a(reply);
                reply.recycle();
                return result;
            }

            @Override
            public void a(c_2 wrapper)
                    throws RemoteException {
                Parcel data = w_();
                com.google.android.a.c_2.a(data, wrapper);
                b(5, data);
            }

            @Override
            public void b(boolean value)
                    throws RemoteException {
                Parcel data = w_();
                com.google.android.a.c_2.a(data, value);
                b(6, data);
            }

            @Override
            public void b(c_2 wrapper)
                    throws RemoteException {
                Parcel data = w_();
                com.google.android.a.c_2.a(data, wrapper);
                b(7, data);
            }

            @Override
            public void c(boolean value)
                    throws RemoteException {
                Parcel data = w_();
                com.google.android.a.c_2.a(data, value);
                b(8, data);
            }

            @Override
            public void c(c_2 wrapper)
                    throws RemoteException {
                Parcel data = w_();
                com.google.android.a.c_2.a(data, wrapper);
                b(9, data);
            }

            @Override
            public void a(String value)
                    throws RemoteException {
                Parcel data = w_();
                // writeString accepts null, so a(null) is sent and arrives as null.
                data.writeString(value);
                b(10, data);
            }
        }
    }
}
