package core

/** Start-up marks the main screen reads once: a pending report, its ad callback and the collected details. */
object StartupState {
    @JvmField
    var pending = false

    @JvmField
    var callback: Any? = null

    @JvmField
    val details = StringBuilder()
}
