package app.delegate

/** Takes a notification template's prepared state and extras (WidgetBuilder.initialize). */
interface ItemDelegate {
    fun setHybridState(state: Any?)
    fun setHybridExtras(extras: HashMap<String, String>?)
}
