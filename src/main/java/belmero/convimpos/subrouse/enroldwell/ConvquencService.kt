/*
 * Handles Firebase Cloud Messaging callbacks. A new token is saved with the time it arrived and
 * passed to AppsFlyer for uninstall measurement. Each incoming message is logged with its id,
 * layout type, layout URI and whether notifications are enabled. The message is then matched to a
 * registered NotificationConfig by code. A matched message sends a default widget event when the
 * app is in the foreground; otherwise it sends a widget update, but only for two presets.
 */
package belmero.convimpos.subrouse.enroldwell

import routing.IntentRouter

import codec.PropertyKeys

import app.analytics2.AnalyticsLogger
import app.core.AppUtils as AppHolder
import app.coroutines.LayoutType
import app.coroutines.NotificationConfig
import app.notify.NotificationHelper2
import app.text.Strings
import app.widget.PresetTable
import app.widget.WidgetProvider as WidgetReset
import ads.AppVisibility
import app.widget.WidgetUpdater

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import storage.Prefs

import extras.IntentExtras

class ConvquencService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Prefs.saveString(PropertyKeys.resolve("token"), token)
        Prefs.saveLong(PropertyKeys.resolve("token_time"), System.currentTimeMillis())
        // The token is already saved above, so a failing AppsFlyer call is dropped without losing
        // the token.
        runCatching {
            AppsFlyerLib.getInstance().updateServerUninstallToken(
                AppHolder.context(),
                token
            )
        }
    }

    /**
     * Only delegates to the base class; deleted messages get no handling here.
     */
    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val data = message.data

        // Missing id, layout type or URI fall back to a fixed default so the analytics call always
        // gets a value for each pair.
        val messageId = message.messageId ?: ""
        val layoutType = data[PropertyKeys.resolve("layout_type")] ?: ""
        val layoutUri  = data[PropertyKeys.resolve("layout_uri")] ?: ""

        // The reported state is chosen by whether notifications are currently enabled at message
        // time.
        val notifState = if (NotificationHelper2.areNotificationsEnabled()) Strings.decode(byteArrayOf()) else Strings.decode(byteArrayOf())
        AnalyticsLogger.track(
            Strings.decode(byteArrayOf()),
            Strings.decode(byteArrayOf()) to messageId,
            Strings.decode(byteArrayOf()) to layoutType,
            Strings.decode(byteArrayOf()) to layoutUri,
            Strings.decode(byteArrayOf()) to notifState,
        )

        // look up the notification config whose code the message carries
        val config = NotificationConfig.registry.firstOrNull { it.code.toString() == layoutType }
        // Matching compares code.toString() with the text; for example, a config with code 5
        // matches layout type "5", and unmatched messages stop after logging.
        if (config != null) {
            // fails if the app controller has not been set up yet
            IntentRouter.appController
            // In the foreground, the default widget event is sent and the return skips the
            // preset-specific update below.
            if (AppVisibility.foreground) {
                IntentExtras.sendEvent(LayoutType.LEVEL_TWO, WidgetReset(PresetTable.PRESET_DEFAULT))
                return
            }
            // In the background, only configs with the PRESET_1 or PRESET_ALT code send an update;
            // other matched configs do nothing.
            if (config.code == PresetTable.PRESET_1.code || config.code == PresetTable.PRESET_ALT.code) {
                IntentExtras.sendEvent(LayoutType.LEVEL_TWO, WidgetUpdater(config))
            }
        }
    }


}
