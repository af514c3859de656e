package intents

import android.content.Intent
import app.text.Strings

/** The route target an intent carries (notification, widget, deep link). */
val Intent.routeTarget: String?
    get() = getStringExtra(Strings.decode(byteArrayOf()))

/** The route's parameters (url, page, refresh flag) as a string map. */
@Suppress("UNCHECKED_CAST")
val Intent.webInfo: Map<String, String>?
    get() = getSerializableExtra(Strings.decode(byteArrayOf())) as? Map<String, String>
