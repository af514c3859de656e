/*
 * Client-side Binder proxy that packs a referrer Bundle and a callback binder into a Parcel. It
 * sends them as transaction code 1 on the remote binder, then rethrows any exception the remote
 * side wrote into the reply. The remote field must be set before either method is called.
 */
package t;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import callback.InstallReferrerCallback;

public final class InstallReferrerProxy implements InstallReferrerAgent {
    public IBinder remote;

    public final void sendReferrer(Bundle referrerData, InstallReferrerCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.sec.android.app.samsungapps.lib.IInstallReferrerAgentAPI");
            // A 1 before the Bundle marks the argument as present, the usual AIDL layout for a
            // parcelable argument.
            data.writeInt(1);
            referrerData.writeToParcel(data, 0);
            // Sent as a binder so the remote side can call back into this process.
            data.writeStrongBinder(callback);
            boolean success = remote.transact(1, data, reply, 0);
            if (!success) {
                int fallback = InstallReferrerStub.FALLBACK_CODE;
            }
            // Throws here if the remote side reported an exception in the reply.
            reply.readException();
        } finally {
            // Both parcels go back to the pool even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
