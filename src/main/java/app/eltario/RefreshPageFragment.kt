package app.eltario

import kotlinx.coroutines.delay
import app.text.Strings

/**
 * Waits 100 ms, then takes the fragment the dialog's adapter has cached at index and calls play on
 * it when it is a PlayablePage.
 */
suspend fun refreshPageFragment(dialog: PagerDialog, index: Int) {
    delay(100)
    val adapter = dialog.adapter
    val fragment = adapter.getCachedFragment(index)
    if (fragment is PlayablePage) {
        val tag = Strings.decode(byteArrayOf())
        val msg1 = Strings.decode(byteArrayOf())
        fragment.play()
        val msg2 = Strings.decode(byteArrayOf())
        val msg3 = Strings.decode(byteArrayOf())
        val id = fragment.hashCode()
    }
}
