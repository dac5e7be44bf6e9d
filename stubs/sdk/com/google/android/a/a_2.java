/*
 * Stand-in for the base proxy class of Google's AIDL support library (obfuscated as
 * com.google.android.a.a_2, not served) that the first commit's com.google.vr.vrcore.a.a binder
 * interfaces extend on the client side: it writes the interface token, sends a transaction to the
 * remote binder and checks the reply for an exception. Names are the ones its callers use.
 */
package com.google.android.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected a_2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A new request Parcel that starts with the interface token. */
    protected Parcel w_() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends the request and returns the reply, with any exception the remote side wrote thrown
     * here. The request is recycled; the caller recycles the reply.
     */
    protected Parcel a(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /** Sends a request that has no result, checking the reply for an exception. Both Parcels are recycled. */
    protected void b(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
