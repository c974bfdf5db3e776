/*
 * Binder interface for the IM service itself, through which a client registers callbacks, logs in
 * and out, joins or quits groups, and submits or cancels uploads. The proxy numbers the nine
 * methods 1 to 9 and writes their arguments in declaration order. The stub's onTransact reads them
 * back in that order and calls the abstract methods, which a service implements by extending
 * IMRemoteNotifyStub. Callback and task arguments travel as binders and are rewrapped on the
 * receiving side by the matching asInterface, so the service can call back across processes. Only
 * submitUpload and cancelUpload return a value, which is written after the no-exception marker.
 */
package com.tencent.im.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMRemoteNotify extends IInterface {
    abstract class IMRemoteNotifyStub extends Binder implements IMRemoteNotify {

        /**
         * Every parcel starts with this token, and the stub rejects any parcel whose token
         * differs.
         */
        private static final String DESCRIPTOR = "com.tencent.im.aidl.IMRemoteNotify";

        private static class IMRemoteNotifyProxy implements IMRemoteNotify {
            private IBinder remote;

            IMRemoteNotifyProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void release() throws RemoteException {
                // Parcels are taken from the pool and recycled in finally whether transact
                // succeeds or throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    // release sends only the descriptor, with no arguments.
                    remote.transact(1, _data, _reply, 0);

                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(String id, ICallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    // A null callback is sent as a null binder, and the stub's asInterface turns
                    // it back into null.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);

                    remote.transact(2, _data, _reply, 0);

                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(ICallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The callback is identified only by its binder, so the service has to compare
                    // binders to find the one to remove.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);

                    remote.transact(3, _data, _reply, 0);

                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void joinGroup(String groupId, String reason, GroupCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(groupId);
                    _data.writeString(reason);
                    // The group callback travels as a binder, so the service can answer later from
                    // its own thread after this call has returned.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);

                    remote.transact(4, _data, _reply, 0);

                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void quitGroup(String groupId, GroupCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(groupId);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);

                    remote.transact(5, _data, _reply, 0);

                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void login(String id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);

                    // Flags 0 makes this a blocking call, so the caller waits until the service's
                    // login method returns.
                    remote.transact(6, _data, _reply, 0);

                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logout() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    remote.transact(7, _data, _reply, 0);

                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int submitUpload(String path, UploadTask task, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    _data.writeStrongBinder(task != null ? task.asBinder() : null);
                    _data.writeInt(type);

                    remote.transact(8, _data, _reply, 0);

                    // The exception header has to be read before the result int, matching the
                    // stub, which writes writeNoException before writeInt.
                    _reply.readException();

                    return _reply.readInt();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int cancelUpload(long taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The id is written as a long, and the stub's case 9 has to read it with
                    // readLong to stay aligned.
                    _data.writeLong(taskId);

                    remote.transact(9, _data, _reply, 0);

                    _reply.readException();

                    return _reply.readInt();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public IMRemoteNotifyStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A same-process object that already implements IMRemoteNotify
         * is returned as is; any other binder gets a proxy that parcels every call.
         */
        public static IMRemoteNotify asInterface(final IBinder binder) {
            IMRemoteNotify notify;

            if (null == binder) {
                notify = null;
            } else {
                IInterface in = binder.queryLocalInterface(DESCRIPTOR);

                if (in == null || !(in instanceof IMRemoteNotify)) {
                    notify = new IMRemoteNotifyProxy(binder);
                } else {
                    notify = (IMRemoteNotify) in;
                }
            }

            return notify;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The reply carries the descriptor, so a caller can check which interface this
                // binder implements.
                case 1598968902:// INTERFACE_TRANSACTION
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:// release
                    data.enforceInterface(DESCRIPTOR);

                    release();

                    reply.writeNoException();

                    return true;
                case 2:// registerCallback
                    data.enforceInterface(DESCRIPTOR);

                    String ticket = data.readString();
                    // asInterface wraps a binder coming from another process in a proxy, so
                    // calling the callback sends a transaction back to the client.
                    ICallback callback = ICallback.ICallbackStub.asInterface(data.readStrongBinder());

                    registerCallback(ticket, callback);

                    reply.writeNoException();

                    return true;
                case 3:// unregisterCallback
                    data.enforceInterface(DESCRIPTOR);

                    ICallback cb = ICallback.ICallbackStub.asInterface(data.readStrongBinder());

                    unregisterCallback(cb);

                    reply.writeNoException();

                    return true;
                case 4:// joinGroup
                    data.enforceInterface(DESCRIPTOR);

                    String groupId = data.readString();
                    String reason = data.readString();
                    // A null binder becomes a null callback here, so a joinGroup implementation
                    // has to handle null.
                    GroupCallback callback2 = GroupCallback.GroupCallbackStub.asInterface(data.readStrongBinder());

                    joinGroup(groupId, reason, callback2);

                    reply.writeNoException();

                    return true;
                case 5:// quitGroup
                    data.enforceInterface(DESCRIPTOR);

                    String groupId2 = data.readString();
                    GroupCallback callback3 = GroupCallback.GroupCallbackStub.asInterface(data.readStrongBinder());

                    quitGroup(groupId2, callback3);

                    reply.writeNoException();

                    return true;
                case 6:// login
                    data.enforceInterface(DESCRIPTOR);

                    String account = data.readString();

                    login(account);

                    reply.writeNoException();

                    return true;
                case 7:// logout
                    data.enforceInterface(DESCRIPTOR);

                    logout();

                    reply.writeNoException();

                    return true;
                case 8:// submitUpload
                    data.enforceInterface(DESCRIPTOR);

                    String path = data.readString();
                    // The task binder is rewrapped as an UploadTask through its own stub's
                    // asInterface.
                    UploadTask task = UploadTask.UploadTaskStub.asInterface(data.readStrongBinder());
                    int type = data.readInt();

                    int i = submitUpload(path, task, type);

                    reply.writeNoException();
                    // The result follows the no-exception marker so the proxy's readException and
                    // then readInt see them in order.
                    reply.writeInt(i);

                    return true;
                case 9:// cancelUpload
                    data.enforceInterface(DESCRIPTOR);

                    long taskId = data.readLong();

                    int j = cancelUpload(taskId);

                    reply.writeNoException();
                    // Same order as case 8: marker first, then the int result.
                    reply.writeInt(j);

                    return true;
            }

            // Codes outside 1 to 9 and the interface query fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    void release() throws RemoteException;

    /**
     * ticket is the string the proxy writes first; IMClient passes the user id there.
     */
    void registerCallback(String ticket, ICallback callback) throws RemoteException;

    void unregisterCallback(ICallback callback) throws RemoteException;

    void joinGroup(String groupId, String reason, GroupCallback callback) throws RemoteException;

    void quitGroup(String groupId, GroupCallback callback) throws RemoteException;

    void login(String account) throws RemoteException;

    void logout() throws RemoteException;

    /**
     * The return value travels back in the reply parcel, and IMClient hands it to its caller
     * unchanged.
     */
    int submitUpload(String path, UploadTask task, int type) throws RemoteException;

    /**
     * Takes a long while IMClient's cancelUploadTask supplies an int, which widens implicitly.
     */
    int cancelUpload(long taskId) throws RemoteException;
}
