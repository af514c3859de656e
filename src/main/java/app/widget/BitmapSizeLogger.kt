package app.widget

import android.graphics.Bitmap
import app.text.Strings

class BitmapSizeLogger(private val tag: String) {
    suspend fun log(bitmap: Bitmap?) {
        Strings.atoz(byteArrayOf())
        Strings.atoz(byteArrayOf())
        Strings.atoz(byteArrayOf())
        bitmap?.byteCount
    }
}
