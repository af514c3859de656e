/*
 * Binder endpoint that wraps a local ResultReceiver. onTransact unpacks incoming transactions and
 * hands them to deliverResult, which posts to the receiver's handler or calls onReceiveResult
 * directly.
 */
package OOOO9;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ResultReceiverStub extends Binder implements IResultReceiver {
    public static final int DEFAULT_FLAGS = 0;
    public final ResultReceiver receiver;

    public ResultReceiverStub(ResultReceiver resultReceiver) {
        this.receiver = resultReceiver;
        // Attaching under the descriptor lets queryLocalInterface in the same process return this
        // stub, which avoids a proxy.
        attachInterface(this, IResultReceiver.DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void deliverResult(int i, Bundle bundle) {
        ResultReceiver resultReceiver = this.receiver;
        Handler handler = resultReceiver.handler;
        if (handler != null) {
            handler.post(new DispatchTask(resultReceiver, i, bundle));
        } else {
            resultReceiver.onReceiveResult(i, bundle);
        }
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String str = IResultReceiver.DESCRIPTOR;
        // Codes 1 through 16777215 are caller-defined transactions and must begin with the
        // interface token.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface(str);
        }
        // This code is the Binder interface-description query, answered with the descriptor.
        if (i == 1598968902) {
            parcel2.writeString(str);
            return true;
        } else if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            int readInt = parcel.readInt();
            // Reads the result code, then a presence flag; a nonzero flag means a Bundle follows,
            // and zero gives null.
            deliverResult(readInt, (Bundle)((parcel.readInt() != 0) ? Bundle.CREATOR.createFromParcel(parcel) : null));
            return true;
        }
    }
}
