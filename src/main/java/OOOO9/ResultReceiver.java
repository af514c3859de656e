/*
 * Parcelable result callback that can cross process boundaries. When written to a parcel it sends
 * a binder stub wrapping itself. When read back, it resolves that binder either to the local stub
 * or to a proxy. send() then routes results through that receiver to the original instance's
 * onReceiveResult.
 */
package OOOO9;

import D0.ParcelCreator;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class ResultReceiver implements Parcelable {
    public static final Parcelable.Creator<ResultReceiver> CREATOR = new ParcelCreator(1);
    public final Handler handler;
    public final boolean inProcess;
    public IResultReceiver receiver;

    /**
     * Instances built from a parcel have no handler and are not in-process, so send() takes the
     * binder path.
     */
    public ResultReceiver(Parcel parcel) {
        IResultReceiver remote;
        this.inProcess = false;
        this.handler = null;
        IBinder readStrongBinder = parcel.readStrongBinder();
        int i = ResultReceiverStub.DEFAULT_FLAGS;
        if (readStrongBinder == null) {
            remote = null;
        } else {
            // A binder from this same process answers with its attached stub, which is used
            // directly; otherwise calls go through a proxy over the raw binder.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(IResultReceiver.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IResultReceiver)) {
                ResultReceiverProxy proxy = new ResultReceiverProxy();
                remote = proxy;
                proxy.remote = readStrongBinder;
            } else {
                remote = (IResultReceiver) queryLocalInterface;
            }
        }
        this.receiver = remote;
    }

    /**
     * Does nothing here; a subclass override receives each delivered result.
     */
    public void onReceiveResult(int i, Bundle bundle) {
    }

    public final void send(int i, Bundle bundle) {
        if (this.inProcess) {
            Handler handler2 = this.handler;
            if (handler2 != null) {
                handler2.post(new DispatchTask(this, i, bundle));
            } else {
                onReceiveResult(i, bundle);
            }
        } else {
            IResultReceiver iResultReceiver = this.receiver;
            if (iResultReceiver != null) {
                // A RemoteException, such as when the receiving process has gone, is swallowed and
                // the result is dropped.
                try {
                    iResultReceiver.deliverResult(i, bundle);
                } catch (RemoteException unused) {
                }
            }
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The lock ensures that concurrent writes create only one stub, so every parcel carries
        // the same binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new ResultReceiverStub(this);
            }
            parcel.writeStrongBinder(this.receiver.asBinder());
        }
    }
}
