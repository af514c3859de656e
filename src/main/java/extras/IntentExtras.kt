package extras

import android.content.Intent
import app.coroutines.LayoutType
import app.coroutines.NotificationConfig
import org.json.JSONObject
import publish.CourageKey

/**
 * The extras that notification, widget and deep-link intents carry to the trampoline and the launcher (their key
 * literals were lost, so the keys are named here).
 */
object IntentExtras {
    const val ACTION = "action"
    const val CONFIG = "config_id"
    const val TAG = "tag"
    const val LAYOUT = "layout_id"
    const val PROPERTIES = "properties"
    const val PAYLOAD = "payload"
    const val PAGE = "page"

    fun getActionKey(intent: Intent): String? = intent.getStringExtra(ACTION)

    /** The event properties, sent as a JSON object. */
    fun getProperties(intent: Intent): Map<String, String>? {
        val raw = intent.getStringExtra(PROPERTIES)?.takeIf { it.isNotEmpty() } ?: return null
        val json = runCatching { JSONObject(raw) }.getOrNull() ?: return null
        return json.keys().asSequence().associateWith { json.optString(it) }
    }

    fun getConfig(intent: Intent): NotificationConfig? {
        val id = intent.getIntExtra(CONFIG, -1)
        return NotificationConfig.registry.firstOrNull { it.baseId == id }
    }

    fun getTag(intent: Intent): String? = intent.getStringExtra(TAG)

    fun payload(intent: Intent): String? = intent.getStringExtra(PAYLOAD)

    fun pageValue(intent: Intent): String? = intent.getStringExtra(PAGE)

    /** Publishes one template for the layout level. */
    fun sendEvent(type: LayoutType, component: Any) {
        CourageKey.publishEvents(type, listOf(component))
    }
}
