/*
 * Defines the Binder contract through which the app calls into the sandbox. handleCommand sends a
 * command that is answered in the returned Bundle, handleCallbackCommand also carries a callback
 * id, and bindRemote hands the sandbox the app's client binder. Stub, extended by the sandbox-side
 * implementation, decodes each transaction in onTransact and calls the matching method. Proxy
 * encodes the same arguments in the same order and blocks on transact. All three Proxy methods go
 * through call, which recycles both parcels.
 */
package com.baidu.mapframework.sandbox;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the sandbox side: synchronous commands, commands whose results come back
 * later through the bound client, and the binding of that client.
 */
public interface NaviSettings extends IInterface {

    Bundle handleCommand(int command, Bundle bundle) throws RemoteException;

    Bundle handleCallbackCommand(int command, long callbackID, Bundle bundle) throws RemoteException;

    void bindRemote(IBinder client) throws RemoteException;

    abstract class Stub extends Binder implements NaviSettings {
        static final String DESCRIPTOR = "com.baidu.mapframework.sandbox.NaviSettings";
        static final int TRANSACTION_handleCommand = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_handleCallbackCommand = IBinder.FIRST_CALL_TRANSACTION + 1;
        /**
         * The codes must match between Stub and Proxy; each Proxy method sends one, and onTransact
         * dispatches on it.
         */
        static final int TRANSACTION_bindRemote = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Bundles are read with this class's loader so that classes stored in them can be
            // loaded on this side.
            ClassLoader loader = getClass().getClassLoader();
            switch (code) {
                case TRANSACTION_handleCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    int command = data.readInt();
                    Bundle result = handleCommand(command, data.readBundle(loader));
                    reply.writeNoException();
                    reply.writeBundle(result);
                    return true;
                }
                case TRANSACTION_handleCallbackCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    int command = data.readInt();
                    long callbackId = data.readLong();
                    // The callback id is read between the command and the bundle, mirroring the
                    // order of the Proxy's writes.
                    Bundle result = handleCallbackCommand(command, callbackId, data.readBundle(loader));
                    reply.writeNoException();
                    reply.writeBundle(result);
                    return true;
                }
                case TRANSACTION_bindRemote: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder returns the binder the app wrote with writeStrongBinder,
                    // which is null if the app passed null.
                    bindRemote(data.readStrongBinder());
                    reply.writeNoException();
                    // No bundle is written after writeNoException, which is why call skips
                    // readBundle for this code.
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements NaviSettings {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle handleCommand(int command, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(command);
                data.writeBundle(bundle);
                // call takes over data and recycles it along with the reply.
                return call(TRANSACTION_handleCommand, data);
            }

            @Override
            public Bundle handleCallbackCommand(int command, long callbackID, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(command);
                data.writeLong(callbackID);
                data.writeBundle(bundle);
                return call(TRANSACTION_handleCallbackCommand, data);
            }

            @Override
            public void bindRemote(IBinder client) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeStrongBinder(client);
                call(TRANSACTION_bindRemote, data);
            }

            private Bundle call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    // The reply for bindRemote holds only the exception header, so for that code
                    // no bundle is read and null is returned; before that, readException rethrows
                    // any exception the sandbox side wrote.
                    return code == TRANSACTION_bindRemote ? null : reply.readBundle(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
