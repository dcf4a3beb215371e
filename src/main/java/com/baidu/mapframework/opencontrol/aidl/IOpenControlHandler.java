/*
 * Carries one call, onRespond(transactionId, response), across processes over Binder. Stub is the
 * receiving side: onTransact checks the interface token, reads the two strings and calls the
 * implementation's onRespond. Proxy is the calling side: it writes the token and the strings into
 * a Parcel and sends them with transact. asInterface picks between the two, returning the local
 * object when the binder lives in the same process. Both sides must use the same descriptor,
 * transaction code and string order.
 */
package com.baidu.mapframework.opencontrol.aidl;

import android.os.IBinder;

public interface IOpenControlHandler extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements IOpenControlHandler {
        private static final java.lang.String DESCRIPTOR = "com.baidu.mapframework.opencontrol.aidl.IOpenControlHandler";
        /**
         * Proxy sends this code and onTransact matches on it, so the two must agree.
         */
        static final int TRANSACTION_onRespond = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface return this object, so callers
            // in the same process skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 将Binder对象转换成客户端所需要的AIDL接口类型
         */
        public static IOpenControlHandler asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local match is called directly with no parceling; any other binder is wrapped in a
            // Proxy at the return below.
            if (iin != null && iin instanceof IOpenControlHandler) {
                return (IOpenControlHandler) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code,
                                  android.os.Parcel data,
                                  android.os.Parcel reply,
                                  int flags)
                throws android.os.RemoteException {
            switch (code) {
                // Answers the standard Binder request for the interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onRespond: {
                    // Checks the token written by Proxy.writeInterfaceToken; a mismatch throws
                    // instead of reading foreign data.
                    data.enforceInterface(DESCRIPTOR);
                    // Read order must match the Proxy's write order: transactionId first, then
                    // response.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    onRespond(_arg0, _arg1);
                    // Marks success so the Proxy's readException returns without throwing.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }

            }
        }

        private static class Proxy implements IOpenControlHandler {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * 处理反馈
             */
            public void onRespond(String transactionId, String response)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transactionId);
                    _data.writeString(response);
                    // Flags 0 makes this a blocking two-way call that waits for the remote
                    // onTransact to finish.
                    mRemote.transact(TRANSACTION_onRespond, _data, _reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Runs in finally so both pooled parcels are released even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * 处理反馈
     */
    public void onRespond(String transactionId, String response)
            throws android.os.RemoteException;
}
