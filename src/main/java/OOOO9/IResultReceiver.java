/*
 * Binder interface that carries an int result code and a Bundle.
 */
package OOOO9;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    /**
     * Each dollar sign is replaced with a dot to form the interface token.
     */
    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void deliverResult(int i, Bundle bundle) throws RemoteException;
}
