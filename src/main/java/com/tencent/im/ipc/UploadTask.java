/*
 * Same AIDL-style layout for upload results. UploadTaskStub receives transactions and calls the
 * subclass's onSuccess or onError, while UploadTaskProxy, returned by asInterface for a binder of
 * another process, turns each call into one blocking transaction. Here code 1 is onSuccess and 2
 * is onError, the reverse of GroupCallback, so the codes of one interface must not be reused for
 * the other. Arguments travel in write order: two strings for success, and an int then a string
 * for an error.
 */
package com.tencent.im.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the IM service reports a file upload: the original and the
 * uploaded URL, or an error. DESCRIPTOR and the transaction codes 1 (onSuccess) and 2 (onError) must
 * match on both sides.
 */
public interface UploadTask extends IInterface {
    abstract class UploadTaskStub extends Binder implements UploadTask {

        /**
         * Written first by every proxy call and checked by enforceInterface before any argument is
         * read.
         */
        private static final String DESCRIPTOR = "com.tencent.im.aidl.UploadTask";

        private static class UploadTaskProxy implements UploadTask {
            private IBinder remote;

            UploadTaskProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess(String originUrl, String remoteUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Parcel strings may be null; readString then gives null back to the receiver.
                    _data.writeString(originUrl);
                    _data.writeString(remoteUrl);
                    remote.transact(1, _data, _reply, 0);
                    // Returns normally when the stub wrote writeNoException; otherwise it rethrows
                    // the exception sent back.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(int code, String errorMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(errorMsg);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public UploadTaskStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; in the same process the stub itself is returned.
         */
        public static UploadTask asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Non-null only when the binder's object lives in this process, in which case calls
            // skip parceling.
            IInterface in = binder.queryLocalInterface(DESCRIPTOR);
            if (in instanceof UploadTask) {
                return (UploadTask) in;
            }
            return new UploadTaskProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:// INTERFACE_TRANSACTION
                    // Answers Binder's descriptor query with this interface name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:// onSuccess
                    data.enforceInterface(DESCRIPTOR);
                    // originUrl is read before remoteUrl, matching the proxy.
                    String _originUrl = data.readString();
                    String _remoteUrl = data.readString();
                    onSuccess(_originUrl, _remoteUrl);
                    // Marks the reply as successful for the proxy's readException.
                    reply.writeNoException();
                    return true;
                case 2:// onError
                    data.enforceInterface(DESCRIPTOR);
                    int _code = data.readInt();
                    String _errorMsg = data.readString();
                    onError(_code, _errorMsg);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    void onSuccess(String originUrl, String remoteUrl) throws RemoteException;

    /**
     * As with every method here, the proxy throws RemoteException when the transaction itself
     * fails.
     */
    void onError(int code, String errorMsg) throws RemoteException;
}
