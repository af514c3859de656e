/*
 * Binder interface type shared by the referrer proxy and stub.
 */
package t;

import android.os.IInterface;

public interface InstallReferrerAgent extends IInterface {

}
