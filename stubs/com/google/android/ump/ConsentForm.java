// Stands in for com.google.android.ump.ConsentForm (Google User Messaging Platform, not on Maven Central).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
