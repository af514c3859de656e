package widget

import app.coroutines.LayoutType

/** The app's own layout level besides the predefined ones (ids 1-4). */
object LayoutPresets {
    val defaultLayout = LayoutType(id = 5, name = "", flags = 2)
}
