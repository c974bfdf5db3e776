/*
 * Hand-written Binder interface for the two calls an IM service makes back into a client: a
 * message with an id, and an event with an id, a code and text. ICallbackStub is the receiving
 * side; it attaches itself under the descriptor and unpacks transactions 1 and 2 in onTransact
 * into onMessage and onEvent. ICallbackProxy is the sending side and writes the same arguments in
 * the same order under the same codes, so both sides must agree on that order and those codes.
 * asInterface chooses between the local stub and a proxy.
 */
package com.tencent.im.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICallback extends IInterface {
    abstract class ICallbackStub extends Binder implements ICallback {

        /**
         * Written first in every parcel and checked by enforceInterface, so both processes must
         * use the same string.
         */
        private static final String DESCRIPTOR = "com.tencent.im.aidl.ICallback";

        private static class ICallbackProxy implements ICallback {
            private IBinder remote;

            ICallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onMessage(String id, String message) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeString(message);

                    // Flags 0 makes the call synchronous; readException then rethrows any
                    // exception the receiving side wrote into the reply.
                    remote.transact(1, _data, _reply, 0);

                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEvent(int event, int code, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(event);
                    _data.writeInt(code);
                    _data.writeString(message);

                    remote.transact(2, _data, _reply, 0);

                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public ICallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process that already implements ICallback
         * is returned directly, which skips parceling; any other binder is wrapped in a proxy.
         */
        public static ICallback asInterface(final IBinder binder) {
            ICallback callback;

            if (binder == null) {
                callback = null;
            } else {
                IInterface in = binder.queryLocalInterface(DESCRIPTOR);
                if ((in == null) || !(in instanceof ICallback)) {
                    callback = new ICallbackProxy(binder);
                } else {
                    callback = (ICallback) in;
                }
            }

            return callback;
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
                case 1:// onMessage
                    // enforceInterface throws if the caller wrote a different descriptor, so a
                    // mismatched interface fails instead of misreading its arguments.
                    data.enforceInterface(DESCRIPTOR);

                    // Reads must follow the proxy's write order, id then message.
                    String messageId = data.readString();
                    String message = data.readString();

                    onMessage(messageId, message);

                    reply.writeNoException();

                    return true;
                case 2:// onEvent
                    data.enforceInterface(DESCRIPTOR);

                    int eventId = data.readInt();
                    int code2 = data.readInt();
                    String message2 = data.readString();

                    // The reply carries no value, only the no-exception marker that the proxy's
                    // readException expects.
                    onEvent(eventId, code2, message2);

                    reply.writeNoException();

                    return true;
            }

            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    void onMessage(String messageId, String message) throws RemoteException;

    void onEvent(int event, int code, String message) throws RemoteException;
}
