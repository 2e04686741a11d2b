/*
 * Defines a Binder interface with one remote call, getVersionCode, which takes a package name and
 * returns a long. Stub is the service-side base class: onTransact unpacks an incoming parcel,
 * calls the implementer's getVersionCode and writes the result back. Clients pass the IBinder they
 * receive to asInterface, which returns the local object when caller and service share a process
 * and otherwise a Proxy that turns each call into a transaction. A process-wide default
 * implementation, set at most once, answers calls the remote binder does not handle.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUpdateCheckServiceMyket extends android.os.IInterface {

    long getVersionCode(String packeName) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IUpdateCheckServiceMyket {
        /**
         * Checked against the interface token of every incoming call and used to find a
         * same-process implementation, so client and service must use the identical string.
         */
        private static final String DESCRIPTOR = "com.android.vending.billing.IUpdateCheckServiceMyket";

        /**
         * Proxy and onTransact must agree on this code; if one side changes it, the other no
         * longer recognises the call.
         */
        static final int TRANSACTION_getVersionCode = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface return this object to callers
            // in the same process, so no marshalling happens.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.android.vending.billing.IUpdateCheckServiceMyket interface,
         * generating a proxy if needed.
         */
        public static IUpdateCheckServiceMyket asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IUpdateCheckServiceMyket))) {
                return ((com.android.vending.billing.IUpdateCheckServiceMyket) iin);
            }
            return new Proxy(obj);
        }

        public static IUpdateCheckServiceMyket getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * A second call throws even if the argument is null; a null argument leaves the default
         * unset and returns false.
         */
        public static boolean setDefaultImpl(IUpdateCheckServiceMyket impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without calling any implementation
                // method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getVersionCode: {
                    // Throws if the caller's interface token differs from DESCRIPTOR, so a parcel
                    // meant for another interface is not misread.
                    data.enforceInterface(DESCRIPTOR);
                    String packeName;
                    packeName = data.readString();
                    long _result = getVersionCode(packeName);
                    // The reply is an exception header followed by the long, and Proxy reads them
                    // in this same order.
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUpdateCheckServiceMyket {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Shared by all proxies, read through Stub.getDefaultImpl and written only by
             * Stub.setDefaultImpl.
             */
            public static IUpdateCheckServiceMyket sDefaultImpl;

            public long getVersionCode(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                long _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // Flags 0 make this a blocking two-way call; transact returns false when the
                    // remote side does not handle the code, and only then is the default
                    // implementation used.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getVersionCode, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getVersionCode(packageName);
                    }
                    // Rethrows an exception the service wrote into the reply, before the long is
                    // read.
                    reply.readException();
                    _result = reply.readLong();
                } finally {
                    // Both parcels come from a shared pool and are returned on every path,
                    // including the early return and exceptions.
                    reply.recycle();
                    data.recycle();
                }
                return _result;

            }
        }
    }

    class Default implements IUpdateCheckServiceMyket {
        @Override
        public long getVersionCode(String packeName) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
