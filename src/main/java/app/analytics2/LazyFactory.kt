/*
 * Builds a value chosen by kind, from queues and SDK singletons to notification, widget and layout
 * objects. invoke creates or looks up the value again on every call. EventTracker therefore wraps
 * the kind 0 call in `by lazy` to keep a single queue.
 */
package app.analytics2

import android.app.NotificationManager
import app.coroutines.LayoutType
import app.coroutines.NotificationConfig
import app.drama.SdkManager
import app.text.Strings
import app.widget.WidgetManager
import config.AppConfig
import model.TrackedEvent
import app.core.AppUtils as AppContextHolder
import w1.ApiUtils
import app.core.AppUtils
import ui.ContextUtils2
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Creates lazily initialized values, one per kind.
 */

class LazyFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Any kind outside 0 to 10, negatives included, reaches the else branch.
        return when (kind) {
            // Kinds 0 and 6 each return a new empty queue on every call.
            0 -> ConcurrentLinkedQueue<TrackedEvent>()
            1 -> {
                val app = AppUtils.getApplication()
                // the shrunk P9999_2/O9OOP_2 pair made the Facebook app-events logger
                com.facebook.appevents.AppEventsLogger.newLogger(app)
            }
            2 -> SdkManager.getInstance()
            // The sixteen lowercase hex digits in order, so index 10 gives 'a' and 15 gives 'f'.
            3 -> charArrayOf('0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
            4 -> {
                val secret = AppConfig.getSecret()
                val salt = AppConfig.getSalt()
                // Keeps the first 16 characters of the hex digest of secret followed by salt.
                ApiUtils.digestHex(secret + salt).substring(0, 16)
            }
            5 -> AppConfig.getApplication()
            6 -> ConcurrentLinkedQueue<TrackedEvent>()
            7 -> {
                val context = AppContextHolder.appContext()
                val service = Strings.decode(byteArrayOf())
                // The `as` cast throws ClassCastException if the service is not a
                // NotificationManager.
                context.getSystemService(service) as NotificationManager
            }
            // Returns each registry entry's notifyId, in registry order.
            8 -> NotificationConfig.registry.map {
                config ->
                config.notifyId
            }
            9 -> {
                // Fails while the context is not yet initialized.
                AppContextHolder.backupAppContext
                val widget = WidgetManager()
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                widget
            }
            10 -> {
                // Kinds 10 and the else branch return Unit. Their effect is applyLayout, at
                // LEVEL_FOUR or LEVEL_THREE respectively.
                val context = AppContextHolder.backupAppContext
                ContextUtils2.applyLayout(context, LayoutType.LEVEL_FOUR)
                Unit
            }
            else -> {
                val context = AppContextHolder.backupAppContext
                ContextUtils2.applyLayout(context, LayoutType.LEVEL_THREE)
                Unit
            }
        }
    }
}
