/*
 * Abstract service-side Binder base that holds a constant, 0, which the proxy reads.
 */
package t;

import android.os.Binder;

public abstract class InstallReferrerStub extends Binder implements InstallReferrerAgent {
    public static final int FALLBACK_CODE;

    static {
        FALLBACK_CODE = 0;
    }
}
