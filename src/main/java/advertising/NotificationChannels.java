/*
 * Builds notification channels at importance 5 (IMPORTANCE_MAX), and supplies a fixed 30-second
 * timeout and a do-not-disturb bypass setter.
 */
package advertising;

import android.app.NotificationChannel;

import java.time.Duration;

public abstract class NotificationChannels {
    public static NotificationChannel createChannel(CharSequence channelName, String channelId) {
        // The constructor takes the id first, the reverse of this method's parameters.
        return new NotificationChannel(channelId, channelName, 5);
    }

    public static Duration defaultTimeout() {
        return Duration.ofSeconds(30L);
    }

    public static void allowBypassDnd(NotificationChannel notificationChannel) {
        notificationChannel.setBypassDnd(true);
    }
}
