/*
 * Hand-written Binder interface in the AIDL layout. A receiver subclasses GroupCallbackStub and
 * sends it as a binder, and the sending side wraps that binder with asInterface. Each proxy call
 * writes the interface token and its arguments into a Parcel, runs a blocking transact and
 * rethrows any exception written into the reply. On the stub side, onTransact checks the token,
 * reads the arguments in the same order and calls the subclass's method.
 */
package com.tencent.im.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the IM service answers a join or quit group request. DESCRIPTOR and
 * the transaction codes 1 (onError) and 2 (onSuccess) must match on both sides.
 */
public interface GroupCallback extends IInterface {
    abstract class GroupCallbackStub extends Binder implements GroupCallback {

        /**
         * Changing it on one side only makes enforceInterface throw a SecurityException for every
         * call.
         */
        private static final String DESCRIPTOR = "com.tencent.im.aidl.GroupCallback";

        private static class GroupCallbackProxy implements GroupCallback {
            private IBinder remote;

            GroupCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onError(int code, String desc) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, even when transact
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(desc);
                    // Flag 0 makes the call synchronous: it returns only after the other side's
                    // onError has finished.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public GroupCallbackStub() {
            // Registers this object so that queryLocalInterface in the same process finds it.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; in the same process the stub itself is returned.
         */
        public static GroupCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface in = binder.queryLocalInterface(DESCRIPTOR);
            if (in instanceof GroupCallback) {
                return (GroupCallback) in;
            }
            return new GroupCallbackProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:// INTERFACE_TRANSACTION
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:// onError
                    data.enforceInterface(DESCRIPTOR);
                    // The read order, an int then a string, must match the proxy's write order.
                    int _code = data.readInt();
                    String _desc = data.readString();
                    onError(_code, _desc);
                    reply.writeNoException();
                    return true;
                case 2:// onSuccess
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess();
                    reply.writeNoException();
                    return true;
            }
            // Codes other than these three are left to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * When reached through a proxy, it runs on a binder thread of the receiving process, not on
     * its main thread.
     */
    void onError(int code, String desc) throws RemoteException;

    void onSuccess() throws RemoteException;
}
