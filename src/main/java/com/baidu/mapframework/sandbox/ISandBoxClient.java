/*
 * Defines the Binder contract through which the sandbox process sends the app command results
 * through onCallBack and intents through onFeedBack. Stub is the receiving end: an app-side
 * implementation extends it, and its onTransact unpacks each incoming parcel and calls the
 * matching method. Proxy is the sending end; it packs the arguments in the same order and runs a
 * blocking transact on the remote binder. asInterface chooses between the local object and a new
 * Proxy, and wrap adapts either one to a SandboxClient.
 */
package com.baidu.mapframework.sandbox;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the app side of the sandbox link: the sandbox reports results of commands
 * (onCallBack) and feedback intents (onFeedBack) through it.
 */
public interface ISandBoxClient extends IInterface {

    Bundle onCallBack(int command, long callbackId, int retCode, Bundle extraData) throws RemoteException;

    void onFeedBack(int command, Intent resource) throws RemoteException;

    abstract class Stub extends Binder implements ISandBoxClient {
        static final String DESCRIPTOR = "com.baidu.mapframework.sandbox.ISandBoxClient";
        /**
         * Stub and Proxy share these codes, and both sides must agree on them and on the argument
         * order for a call to reach the right method.
         */
        static final int TRANSACTION_onCallBack = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFeedBack = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface on this binder return the object
            // itself when caller and callee share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISandBoxClient asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process the object is returned directly, so calls are plain method calls
            // with no parceling; across processes a Proxy forwards each call.
            if (local instanceof ISandBoxClient) {
                return (ISandBoxClient) local;
            }
            return new Proxy(binder);
        }

        /** The client as a SandboxClient: the local one itself, or one that forwards to the remote binder. */
        public static SandboxClient wrap(IBinder binder) {
            final ISandBoxClient client = asInterface(binder);
            // A null binder gives null, and a client that is already a SandboxClient is returned
            // as it is rather than wrapped.
            if (client == null || client instanceof SandboxClient) {
                return (SandboxClient) client;
            }
            return new SandboxClient() {
                @Override
                public Bundle onCallBack(int command, long callbackId, int retCode, Bundle extraData)
                        throws RemoteException {
                    return client.onCallBack(command, callbackId, retCode, extraData);
                }

                @Override
                public void onFeedBack(int command, Intent resource) throws RemoteException {
                    client.onFeedBack(command, resource);
                }
            };
        }

        // The sandbox side reports results, events and commands all through onCallBack, and
        // intents through onFeedBack.
        public Bundle sendCallback(int command, long callbackId, int retCode, Bundle extraData) throws RemoteException {
            // This method, the next three send methods and sendIntentCommand call this object's
            // own methods directly, with no transaction.
            return onCallBack(command, callbackId, retCode, extraData);
        }

        public Bundle sendResult(int command, long callbackId, int retCode, Bundle extraData) throws RemoteException {
            return onCallBack(command, callbackId, retCode, extraData);
        }

        public Bundle sendEvent(int command, long callbackId, int retCode, Bundle extraData) throws RemoteException {
            return onCallBack(command, callbackId, retCode, extraData);
        }

        public Bundle sendCommand(int command, long callbackId, int retCode, Bundle extraData) throws RemoteException {
            return onCallBack(command, callbackId, retCode, extraData);
        }

        public void sendIntentCommand(int command, Intent intent) throws RemoteException {
            onFeedBack(command, intent);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    int command = data.readInt();
                    long callbackId = data.readLong();
                    int retCode = data.readInt();
                    // The reads must follow the Proxy's write order: int command, long callbackId,
                    // int retCode, then the Bundle. The Bundle is read with this class's loader so
                    // that classes stored in it can be loaded.
                    Bundle extra = data.readBundle(getClass().getClassLoader());
                    Bundle result = onCallBack(command, callbackId, retCode, extra);
                    // writeNoException comes before the bundle because the Proxy calls
                    // readException before readBundle.
                    reply.writeNoException();
                    reply.writeBundle(result);
                    return true;
                }
                case TRANSACTION_onFeedBack: {
                    data.enforceInterface(DESCRIPTOR);
                    int command = data.readInt();
                    // An int flag of 0 marks a null intent; otherwise the intent's own parcel
                    // follows, which matches the Proxy's encoding.
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    onFeedBack(command, intent);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Other codes, such as the framework's interface query, go to Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISandBoxClient {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle onCallBack(int command, long callbackId, int retCode, Bundle extraData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(command);
                    data.writeLong(callbackId);
                    data.writeInt(retCode);
                    data.writeBundle(extraData);
                    // transact with flag 0 blocks until the remote onTransact returns, and
                    // readException rethrows any exception the remote side wrote into the reply.
                    remote.transact(TRANSACTION_onCallBack, data, reply, 0);
                    reply.readException();
                    return reply.readBundle(getClass().getClassLoader());
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFeedBack(int command, Intent resource) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(command);
                    if (resource != null) {
                        // The 1 or 0 flag tells the Stub whether an intent follows.
                        data.writeInt(1);
                        resource.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onFeedBack, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
