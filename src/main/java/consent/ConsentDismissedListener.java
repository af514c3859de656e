/*
 * Consent form dismissal listener that checks whether ads may be requested and then runs the
 * stored callback.
 */
package consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import w1.CallbackTask;

public final class ConsentDismissedListener implements ConsentForm.OnConsentFormDismissedListener {

    public final ConsentInformation consentInformation;
    public final CallbackTask callback;

    public ConsentDismissedListener(ConsentInformation information, CallbackTask callback) {
        this.consentInformation = information;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        // Both branches call callback.execute, so the callback runs on every dismissal whatever
        // canRequestAds returns, and the FormError is never read.
        if (consentInformation.canRequestAds()) {
            callback.execute();
        } else {
            callback.execute();
        }
    }
}
