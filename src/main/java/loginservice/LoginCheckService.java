/*
 * A one-method Binder interface asks whether the user is signed in: the service side extends Stub
 * and implements isLoggedIn, and a caller wraps the IBinder it gets from binding with
 * Stub.asInterface. Across processes, the Proxy writes the interface token, sends
 * TRANSACTION_isLoggedIn, and then reads an exception header followed by an int. onTransact
 * produces that reply after it checks the token. Both sides must agree on DESCRIPTOR and on the
 * transaction code.
 */
package loginservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the market's login-check service (bound with
 * "com.farsitel.bazaar.service.LoginCheckService.BIND"): tells whether a user is signed in to the
 * market app.
 */
public interface LoginCheckService extends IInterface {

    boolean isLoggedIn() throws RemoteException;

    abstract class Stub extends android.os.Binder implements LoginCheckService {
        /**
         * The Proxy writes this as the interface token and enforceInterface in onTransact checks
         * it, so the string must be the same in both processes.
         */
        private static final String DESCRIPTOR = "loginservice.LoginCheckService";

        static final int TRANSACTION_isLoggedIn = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets asInterface return it
            // directly, without a Proxy, when the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Casts a binder to this interface, through a proxy when the service lives in another
         * process. A null binder gives null.
         */
        public static LoginCheckService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof LoginCheckService) {
                return (LoginCheckService) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isLoggedIn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isLoggedIn();
                    reply.writeNoException();
                    // The boolean travels as an int, true as 1 and false as 0; the Proxy treats
                    // any nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements LoginCheckService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public boolean isLoggedIn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isLoggedIn, data, reply, 0);
                    // Rethrows an exception written by the service side; on success it consumes
                    // the header from writeNoException, so the next int read is the answer.
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    // Done in finally so that both parcels go back to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
