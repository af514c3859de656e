/*
 * Posts a notification built from a WidgetBuilder. It first checks that the user allows
 * notifications and, on Android O and later, creates the builder's channel if it is missing. It
 * then lists this app's active notifications whose ids appear in PresetTable, oldest first, and
 * when six or more are shown it cancels some before RecommendedNotifier posts. Posting stops when
 * notifications are disabled, channel setup throws, or the builder yields no views.
 */
package app.notify

import android.app.NotificationManager
import android.os.Build
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationManagerCompat
import app.coroutines.LayoutType
import app.coroutines.NotificationConfig
import app.coroutines.WidgetBuilder
import app.text.Strings
import advertising.NotificationChannels
import app.widget.PresetTable
import notify.RecommendedNotifier
import app.core.AppUtils as AppHolder
import kotlinx.coroutines.delay

object NotificationHelper2 {

    /**
     * Resolved from the application context on first use and then reused by every call.
     */
    private val managerLazy by lazy { AppHolder.application.getSystemService(NotificationManager::class.java) }

    /**
     * Computed on first use and then kept, so the filter in removeExcessNotifications matches
     * against this one list.
     */
    private val idsLazy by lazy {
        // the notification ids of the app's templates
        PresetTable.all().map { it.notifyId }
    }

    suspend fun postNotification(
        type: LayoutType,
        builder: WidgetBuilder,
        callback: (LayoutType, NotificationConfig) -> Unit = { _, _ -> },
    ) {
        if (!notificationsEnabled()) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            return
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = builder.config.channelId

                // Channels exist only from API 26, so this lookup sits behind the SDK check, and
                // an existing channel is left unchanged.
                if (notificationManager().getNotificationChannel(channelId) == null) {
                    // the shrunk com.applovin.impl.O9OP9_2.OOPOP() call here returned nothing that was used
                    val channel = NotificationChannels.createChannel(
                        builder.config.channelId,
                        channelId
                    ).apply {
                        // Adjusted before registering, because the app cannot change most channel
                        // settings once the channel has been created.
                        NotificationChannels.allowBypassDnd(this)
                    }

                    notificationManager().createNotificationChannel(channel)
                }
            }
        } catch (e: Exception) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            return
        }

        val widget = builder.buildViews(type)

        // A null from buildViews means there is nothing to show, so nothing is cancelled or
        // posted.
        if (widget == null) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            return
        }

        // Posting runs as the callback, so it happens only after any cancelling and its pause.
        removeExcessNotifications(builder.config) { RecommendedNotifier(type, builder, widget, callback).post() }
    }

    fun areNotificationsEnabled(): Boolean = notificationsEnabled()

    fun cancelConfig(config: NotificationConfig) = cancelNotification(config)

    private fun notificationsEnabled(): Boolean {
        val context = AppHolder.application
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    private suspend fun removeExcessNotifications(
        config: NotificationConfig,
        callback: suspend () -> Unit
    ) {
        try {
            // Sorting by postTime in ascending order puts the oldest first, so higher indexes hold
            // newer notifications.
            val activeNotifications = notificationManager()
                .activeNotifications
                .filter { notification ->
                    idsLazy.contains(notification.id)
                }
                .sortedWith(Comparator { o1, o2 ->
                    o1.postTime.compareTo(o2.postTime)
                })

            // With fewer than six matching notifications, nothing is cancelled.
            if (activeNotifications.size < 6) {
                callback()
            } else {
                cancelAfterDelay(config, activeNotifications, 6, callback)
            }
        } catch (e: Throwable) {
            // Any Throwable raised in this block is printed, and posting still goes ahead.
            e.printStackTrace()
            callback()
        }
    }

    // Cancels the same notification if it is shown, otherwise every listed one from position i on.
    private suspend fun cancelAfterDelay(
        config: NotificationConfig,
        list: List<StatusBarNotification>,
        i: Int,
        callback: suspend () -> Unit,
    ) {
        // If this config's id is already shown, only that notification is cancelled and the others
        // stay.
        if (list.any { it.id == config.notifyId }) {
            cancelNotification(config)
            delay(2000L)
        } else {
            // Otherwise indexes i - 1 through the end are cancelled. With i = 6 and eight
            // notifications shown, that is indexes 5, 6 and 7, the three newest. Only ids that
            // have a registry config are cancelled, since cancelling needs that config's tag.
            var cancelled = false

            (i - 1..list.lastIndex).forEach { index ->
                val id = list[index].id

                NotificationConfig.registry.find {
                    it.notifyId == id
                }?.let {
                    cancelNotification(it)
                    cancelled = true
                }
            }

            // The pause happens only when at least one notification was cancelled.
            if (cancelled) {
                delay(2000L)
            }
        }

        callback()
    }

    private fun cancelNotification(
        config: NotificationConfig
    ) {
        // Tag and id must both match what was used to post, or nothing is removed.
        notificationManager().cancel(
            config.tag,
            config.notifyId
        )
    }

    fun notificationManager(): NotificationManager {
        return managerLazy
    }

}
