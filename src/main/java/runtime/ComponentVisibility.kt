package runtime

/** The listener of the slot keys that are shown until the first-run flag is set (set by Uppetora). */
object ComponentVisibility {
    var keyListener: Any? = null
}
