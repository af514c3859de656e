package referrer

import android.os.Handler
import android.os.Looper

/** The app's main-thread handler. */
class DefaultHandler : Handler(Looper.getMainLooper())
