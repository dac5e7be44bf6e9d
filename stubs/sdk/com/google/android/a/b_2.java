/*
 * Stand-in for the base stub class of Google's AIDL support library (obfuscated as
 * com.google.android.a.b_2, not served) that the first commit's com.google.vr.vrcore.a.a binder
 * interfaces extend on the service side. Names are the ones its callers use.
 */
package com.google.android.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class b_2 extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Handles what the generic Binder handles (codes above LAST_CALL_TRANSACTION: interface
     * queries, dumps, pings) and returns its answer; for the interface's own codes it checks the
     * request's interface token and returns false, so the subclass dispatches the call.
     */
    protected boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return false;
    }
}
