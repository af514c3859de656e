package app.widget

/** ImageWidgetProvider's drama: its key, episode count, cover, current episode and title. */
class WidgetEntry(val key: String, val height: Int, val coverUrl: String, val progress: Int, val label: String)
