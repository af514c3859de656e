package guide

import android.app.Activity
import android.app.AlertDialog
import app.text.Strings

/** The one-time guide shown on the player screen. */
object GuideDialogs {
    fun show(activity: Activity) {
        AlertDialog.Builder(activity).setMessage(Strings.decode(byteArrayOf())).setPositiveButton(android.R.string.ok, null).show()
    }
}
