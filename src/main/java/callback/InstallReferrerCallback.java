package callback;

import android.os.Binder;
import android.os.Parcel;

import s.InstallReferrerServiceConnection;

/** Binder the Galaxy Store answers the referrer request on; the answer finishes the client's setup. */
public final class InstallReferrerCallback extends Binder {
    public final InstallReferrerServiceConnection connection;

    public InstallReferrerCallback(InstallReferrerServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        connection.listener.onInstallReferrerSetupFinished(0);
        return true;
    }
}
