// Stands in for com.google.android.ump.FormError (Google User Messaging Platform, not on Maven Central).
package com.google.android.ump;

public class FormError {
    public String getMessage() {
        return "";
    }
}
