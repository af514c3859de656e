package intents

import android.content.Intent
import extras.IntentExtras

/** The route target an intent carries (notification, widget, deep link): the action it was sent with. */
val Intent.routeTarget: String?
    get() = IntentExtras.getActionKey(this)

/** The route's parameters (url, page, refresh flag) as a string map: the properties it was sent with. */
val Intent.webInfo: Map<String, String>?
    get() = IntentExtras.getProperties(this)
