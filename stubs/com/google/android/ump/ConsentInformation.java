// Stands in for com.google.android.ump.ConsentInformation (Google User Messaging Platform, not on Maven Central).
package com.google.android.ump;

public interface ConsentInformation {
    boolean canRequestAds();
}
