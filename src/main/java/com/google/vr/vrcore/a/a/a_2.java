/*
 * Declares a Binder interface with twelve remote calls, together with its stub and proxy in the
 * usual AIDL shape. The abstract stub a_3 receives transactions in onTransact, decodes the
 * arguments from the incoming Parcel, calls the matching abstract method and writes any result to
 * the reply. The proxy a_4 does the reverse on the caller side: it packs the arguments into a
 * Parcel and sends them under the same numeric code. Codes 2 through 13 map one to one onto the
 * methods, so a code or argument order changed on one side must also change on the other.
 * Arguments and results of type c_2 and b_2 travel as binders and are rewrapped by their own stub
 * factories.
 */
package com.google.vr.vrcore.a.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each method is one transaction, and its code is fixed in a_3 and a_4 rather than by declaration
 * order; for example g() is code 7 while f() is code 12.
 */
public interface a_2 extends IInterface {

    long a() throws RemoteException;

    void a(c_2 wrapper) throws RemoteException;

    void a(boolean value) throws RemoteException;

    boolean a(int value) throws RemoteException;

    c_2 b() throws RemoteException;

    boolean b(c_2 wrapper) throws RemoteException;

    b_2 c() throws RemoteException;

    void c(c_2 wrapper) throws RemoteException;

    void d() throws RemoteException;

    void e() throws RemoteException;

    void f() throws RemoteException;

    void g() throws RemoteException;

    abstract class a_3 extends com.google.android.a.b_2 implements a_2 {
        /**
         * Interface descriptor passed to attachInterface and queryLocalInterface. a_4's
         * constructor repeats the same literal for its base class, so a change here must be made
         * there too.
         */
        private static final String m = "com.google.vr.vrcore.library.api.IGvrLayout";
        /**
         * Transaction codes, a = 2 through l = 13, one per remote method. They equal the literal
         * case labels in onTransact and the codes the proxy sends, and must stay in step with
         * both.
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
        static final int j = 11;
        static final int k = 12;
        static final int l = 13;

        public a_3() {
            // Registers this object under the descriptor, so queryLocalInterface on it returns
            // this stub rather than null. That is what lets a(IBinder) skip the proxy when caller
            // and stub share a process.
            attachInterface(this, m);
        }

        /**
         * Turns a raw binder into an a_2. Null in gives null out. A binder whose local interface
         * is already an a_2 is returned as is, with no marshalling. Anything else is wrapped in a
         * new a_4 proxy.
         */
        public static a_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface(m);
            if ((localInterface instanceof a_2)) {
                return (a_2) localInterface;
            }

            return new a_4(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes the base class did not consume are dispatched here.
            if (!a(code, data, reply, flags)) {
                // Each case reads its arguments in the order the proxy wrote them, calls the
                // implementation, and writes the no-exception header before any result. Codes
                // outside 2..13 return false, which reports the transaction as unhandled.
                switch (code) {
                    case 2: {
                        long result = a();
                        reply.writeNoException();
                        reply.writeLong(result);
                        break;
                    }
                    case 3: {
                        c_2 result = b();
                        reply.writeNoException();
                        // The c_2 result is written by the shared helper and read on the proxy
                        // side with readStrongBinder, so it crosses as a binder.
                        com.google.android.a.c_2.a(reply, result);
                        break;
                    }
                    case 4: {
                        b_2 result = c();
                        reply.writeNoException();
                        com.google.android.a.c_2.a(reply, result);
                        break;
                    }
                    case 5:
                        d();
                        reply.writeNoException();
                        break;
                    case 6:
                        e();
                        reply.writeNoException();
                        break;
                    // Code 7 runs g(), not f(); f() is code 12, matching what a_4 sends.
                    case 7:
                        g();
                        reply.writeNoException();
                        break;
                    case 8: {
                        // A null binder in the Parcel becomes a null argument, because c_2.a_2.a
                        // returns null for null.
                        c_2 argument = c_2.a_2.a(data.readStrongBinder());
                        a(argument);
                        reply.writeNoException();
                        break;
                    }
                    case 9: {
                        int argument = data.readInt();
                        boolean result = a(argument);
                        reply.writeNoException();
                        com.google.android.a.c_2.a(reply, result);
                        break;
                    }
                    case 10: {
                        c_2 argument = c_2.a_2.a(data.readStrongBinder());
                        boolean result = b(argument);
                        reply.writeNoException();
                        com.google.android.a.c_2.a(reply, result);
                        break;
                    }
                    case 11: {
                        // The boolean is decoded by the same helper that a_4.a(boolean) uses to
                        // encode it.
                        boolean argument = com.google.android.a.c_2.a(data);
                        a(argument);
                        reply.writeNoException();
                        break;
                    }
                    case 12:
                        f();
                        reply.writeNoException();
                        break;
                    case 13: {
                        c_2 argument = c_2.a_2.a(data.readStrongBinder());
                        c(argument);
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
         * Caller-side proxy. Each method takes a Parcel from w_() and writes its arguments in a
         * fixed order. Methods that return a value send with a(code, data), then read the result
         * from the returned reply and recycle it. Void methods send with b(code, data) and read
         * nothing back.
         */
        public static class a_4 extends com.google.android.a.a_2
                implements a_2 {
            a_4(IBinder binder) {
                // This descriptor must equal the stub's m.
                super(binder, "com.google.vr.vrcore.library.api.IGvrLayout");
            }

            @Override
            public long a()
                    throws RemoteException {
                Parcel data = w_();
                Parcel reply = a(2, data);
                // The reply is read before recycle(); touching it afterwards would use a Parcel
                // already handed back to the pool.
                long result = reply.readLong();
                reply.recycle();
                return result;
            }

            @Override
            public c_2 b()
                    throws RemoteException {
                Parcel data = w_();
                Parcel reply = a(3, data);
                // A null binder in the reply yields a null c_2.
                c_2 result = c_2.a_2.a(reply.readStrongBinder());
                reply.recycle();
                return result;
            }

            @Override
            public b_2 c()
                    throws RemoteException {
                Parcel data = w_();
                Parcel reply = a(4, data);
                // The result is rewrapped through b_2's own stub factory, so an in-process b_2
                // comes back as the object itself.
                b_2 result = b_2.a_2.a(reply.readStrongBinder());
                reply.recycle();
                return result;
            }

            @Override
            public void d()
                    throws RemoteException {
                Parcel data = w_();
                // Void call: no reply is read.
                b(5, data);
            }

            @Override
            public void e()
                    throws RemoteException {
                Parcel data = w_();
                b(6, data);
            }

            @Override
            public void g()
                    throws RemoteException {
                Parcel data = w_();
                b(7, data);
            }

            @Override
            public void a(c_2 wrapper)
                    throws RemoteException {
                Parcel data = w_();
                com.google.android.a.c_2.a(data, wrapper);
                b(8, data);
            }

            @Override
            public boolean a(int value)
                    throws RemoteException {
                Parcel data = w_();
                // The int is the only payload, and the stub reads exactly one int for code 9.
                data.writeInt(value);
                Parcel reply = a(9, data);
                boolean result = com.google.android.a.c_2.a(reply);
                reply.recycle();
                return result;
            }

            @Override
            public boolean b(c_2 wrapper)
                    throws RemoteException {
                Parcel data = w_();
                com.google.android.a.c_2.a(data, wrapper);
                Parcel reply = a(10, data);
                boolean result = com.google.android.a.c_2.a(reply);
                reply.recycle();
                return result;
            }

            @Override
            public void a(boolean value)
                    throws RemoteException {
                Parcel data = w_();
                // Encoded with the helper that the stub's case 11 decodes with.
                com.google.android.a.c_2.a(data, value);
                b(11, data);
            }

            @Override
            public void f()
                    throws RemoteException {
                Parcel data = w_();
                b(12, data);
            }

            @Override
            public void c(c_2 wrapper)
                    throws RemoteException {
                Parcel data = w_();
                com.google.android.a.c_2.a(data, wrapper);
                b(13, data);
            }
        }
    }
}
