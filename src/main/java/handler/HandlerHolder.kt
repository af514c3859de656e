package handler

import android.os.Handler

/** The handler the app posts its main-thread work to (set by Uppetora). */
object HandlerHolder {
    var handler: Handler? = null
}
