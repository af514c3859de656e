// Stands in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging, not on Maven Central):
// there is no push service here, so the token task fails.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    public boolean isAutoInitEnabled() { return false; }

    public Task<String> getToken() {
        return new Task<>(null, new IllegalStateException("no Firebase Cloud Messaging"));
    }
}
