package toast

/** A toast to show. */
class ToastEvent(val text: String)
