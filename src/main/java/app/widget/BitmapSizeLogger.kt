/*
 * Runs three Strings.decode calls, then reads the bitmap's byte count, which is skipped for null.
 */
package app.widget

import android.graphics.Bitmap
import app.text.Strings

class BitmapSizeLogger(private val tag: String) {
    suspend fun log(bitmap: Bitmap?) {
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        bitmap?.byteCount
    }
}
