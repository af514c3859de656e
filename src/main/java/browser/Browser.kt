package browser

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the url in the device's browser. */
fun openUrl(context: Context, url: String) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
