/*
 * Declares a Binder interface of four calls that exchange plain values (ints, strings and longs),
 * with its stub a_2 and proxy a_3. Three of the calls return a long. The proxy writes arguments in
 * parameter order under codes 2 to 5, and the stub reads them back in that order before calling
 * the abstract method. No binder objects cross this interface.
 */
package com.google.vr.vrcore.a.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The overloads differ only by parameters, and their codes follow no declaration order:
 * a(int,int,int) is 2, a(long) is 3, a() is 4 and a(String,String) is 5.
 */
public interface e extends IInterface {
    long a()
            throws RemoteException;

    long a(String first, String second)
            throws RemoteException;

    long a(int first, int second, int third)
            throws RemoteException;

    void a(long value)
            throws RemoteException;

    abstract class a_2 extends com.google.android.a.b_2 implements e {
        /**
         * The field e coexists with the interface type e. In the instanceof test and cast below, e
         * still names the type, because Java resolves those positions as types.
         */
        private static final String e = "com.google.vr.vrcore.library.api.IVrNativeLibraryLoader";
        /**
         * Codes 2 to 5, equal to the case labels and to the codes the proxy sends.
         */
        static final int a = 2;
        static final int b = 3;
        static final int c = 4;
        static final int d = 5;

        public a_2() {
            attachInterface(this, e);
        }

        /**
         * Null gives null. A local e is returned as is. Anything else gets a new a_3 proxy.
         */
        public static e a(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface(e);
            if ((localInterface instanceof e)) {
                return (e) localInterface;
            }

            return new a_3(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes the base class did not consume are dispatched here.
            if (!a(code, data, reply, flags)) {
                switch (code) {
                    case 2: {
                        // The Parcel carries no field names, so the read order alone pairs these
                        // three ints with the proxy's three writeInt calls.
                        int first = data.readInt();
                        int second = data.readInt();
                        int third = data.readInt();
                        long result = a(first, second, third);
                        reply.writeNoException();
                        reply.writeLong(result);
                        break;
                    }
                    case 3: {
                        // The one void call: the reply holds only the no-exception header.
                        long argument = data.readLong();
                        a(argument);
                        reply.writeNoException();
                        break;
                    }
                    case 4: {
                        long result = a();
                        reply.writeNoException();
                        reply.writeLong(result);
                        break;
                    }
                    case 5: {
                        // Either string may be null if the proxy wrote null. first is read before
                        // second, as written.
                        String first = data.readString();
                        String second = data.readString();
                        long result = a(first, second);
                        reply.writeNoException();
                        reply.writeLong(result);
                        break;
                    }
                    default:
                        return false;
                }
            }
            return true;
        }

        public static class a_3 extends com.google.android.a.a_2
                implements e {
            a_3(IBinder binder) {
                super(binder, "com.google.vr.vrcore.library.api.IVrNativeLibraryLoader");
            }

            @Override
            public long a(int first, int second, int third)
                    throws RemoteException {
                Parcel data = w_();
                // Written first, second, third, the order the stub's case 2 reads them back.
                data.writeInt(first);
                data.writeInt(second);
                data.writeInt(third);
                Parcel reply = a(2, data);
                long result = reply.readLong();
                reply.recycle();
                return result;
            }

            @Override
            public void a(long value)
                    throws RemoteException {
                Parcel data = w_();
                data.writeLong(value);
                // Sent with b and no reply is read, unlike the three long-returning calls.
                b(3, data);
            }

            @Override
            public long a()
                    throws RemoteException {
                Parcel data = w_();
                Parcel reply = a(4, data);
                long result = reply.readLong();
                reply.recycle();
                return result;
            }

            @Override
            public long a(String first, String second)
                    throws RemoteException {
                Parcel data = w_();
                data.writeString(first);
                data.writeString(second);
                Parcel reply = a(5, data);
                // The long is read before the reply is recycled.
                long result = reply.readLong();
                reply.recycle();
                return result;
            }
        }
    }
}
