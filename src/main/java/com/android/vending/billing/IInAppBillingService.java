/*
 * Declares five billing calls and carries them over Binder. Proxy writes each call into a Parcel
 * and sends it with transact. Stub.onTransact reads the arguments back in the same order, calls
 * the matching method and writes the result into the reply. Both sides must agree on the
 * transaction codes, the DESCRIPTOR token and the order of every read and write, so a change on
 * one side has to be copied to the other. A Bundle travels as an int flag followed by the Bundle
 * itself, which is how null crosses over. An exception thrown by the service returns through
 * writeNoException and readException.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the market's in-app billing service (version 3 of the protocol that Bazaar and
 * Myket serve): product details, owned purchases, buy intents and consumption.
 */
public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /**
     * skusBundle may be null: Proxy sends a 0 flag in its place and the Stub passes null to the
     * implementation.
     */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IInAppBillingService {
        /**
         * Proxy writes this token first in every request, and the Stub checks it with
         * enforceInterface before it reads any argument.
         */
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        /**
         * The codes count up from FIRST_CALL_TRANSACTION, so getSkuDetails is
         * FIRST_CALL_TRANSACTION + 1. Proxy and Stub share these constants, so renumbering them
         * changes which method a remote call reaches.
         */
        static final int TRANSACTION_isBillingSupported = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getSkuDetails = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getBuyIntent = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getPurchases = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_consumePurchase = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            // Registers this object under DESCRIPTOR. queryLocalInterface on this binder then
            // returns it, and asInterface uses it without a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Casts a binder to this interface, through a proxy when the service lives in another
         * process. A null binder gives null.
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the binder has a local implementation registered under DESCRIPTOR, that object
            // is returned as it is. Otherwise the binder is wrapped in a Proxy below.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IInAppBillingService) {
                return (IInAppBillingService) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a query for the interface name with the descriptor. This case has no
                // token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isBillingSupported: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the arguments in the order Proxy.isBillingSupported writes them: int
                    // version, then package name, then type.
                    int _result = isBillingSupported(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSkuDetails: {
                    data.enforceInterface(DESCRIPTOR);
                    int apiVersion = data.readInt();
                    String packageName = data.readString();
                    String type = data.readString();
                    // The leading int mirrors Proxy.getSkuDetails: non-zero means a Bundle
                    // follows, and zero means null was sent.
                    Bundle skus = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    writeBundle(reply, getSkuDetails(apiVersion, packageName, type, skus));
                    return true;
                }
                case TRANSACTION_getBuyIntent: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments from left to right, so the reads fill version,
                    // package name, sku, type and payload, in the order the Proxy writes them.
                    writeBundle(reply, getBuyIntent(data.readInt(), data.readString(), data.readString(),
                            data.readString(), data.readString()));
                    return true;
                }
                case TRANSACTION_getPurchases: {
                    data.enforceInterface(DESCRIPTOR);
                    writeBundle(reply, getPurchases(data.readInt(), data.readString(), data.readString(), data.readString()));
                    return true;
                }
                case TRANSACTION_consumePurchase: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = consumePurchase(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static void writeBundle(Parcel reply, Bundle result) {
            // The no-exception marker comes first because the Proxy calls readException before it
            // reads the result.
            reply.writeNoException();
            if (result != null) {
                // A flag of 1 is followed by the Bundle, while 0 stands alone for null. For
                // example, a null getPurchases result is sent as the single int 0, and Proxy.call
                // returns null for it.
                reply.writeInt(1);
                result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
        }

        /**
         * Created by asInterface when the binder has no local implementation. Each method takes
         * Parcels from the pool and recycles them in finally, so they are returned even when
         * transact throws.
         */
        private static class Proxy implements IInAppBillingService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must be written first, because the Stub checks it before it reads
                    // any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(type);
                    // A flags value of 0 makes this a blocking two-way call, so the reply is
                    // filled when transact returns.
                    mRemote.transact(Stub.TRANSACTION_isBillingSupported, data, reply, 0);
                    // Rethrows here an exception the service reported, before the result int is
                    // read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(type);
                    // Written as a flag followed by the Bundle so that a null argument survives
                    // the trip; the Stub reads the same flag.
                    if (skusBundle != null) {
                        data.writeInt(1);
                        skusBundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The request Parcel is recycled here in finally, while call recycles only the
                    // reply Parcel it obtained.
                    return call(Stub.TRANSACTION_getSkuDetails, data);
                } finally {
                    data.recycle();
                }
            }

            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(sku);
                    data.writeString(type);
                    data.writeString(developerPayload);
                    return call(Stub.TRANSACTION_getBuyIntent, data);
                } finally {
                    data.recycle();
                }
            }

            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(type);
                    data.writeString(continuationToken);
                    return call(Stub.TRANSACTION_getPurchases, data);
                } finally {
                    data.recycle();
                }
            }

            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(purchaseToken);
                    mRemote.transact(Stub.TRANSACTION_consumePurchase, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Handles the reply for the three methods that return a Bundle. It sends the request,
             * rethrows any reported exception, then reads the flag written by Stub.writeBundle and
             * either builds the Bundle or returns null.
             */
            private Bundle call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
