// Stands in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging, served only by
// Google's own repository): the push service's callbacks; nothing delivers tokens or messages here but the app or a test.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
