package galvizo

import android.util.Log
import cc.galvizo.android.proxy.api.GalviZoConfig

// The app's GalviZo start listener: notes the outcome in Logcat.
class GalviZoInitCallback : GalviZoConfig.GalviZoInitListener {
    override fun onSuccess() {
        Log.i("GalviZo", "init done")
    }

    override fun onFailure(message: String) {
        Log.w("GalviZo", "init failed: $message")
    }
}
