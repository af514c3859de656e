package app.eltario

import kotlinx.coroutines.delay
import app.text.Strings

suspend fun refreshPageFragment(dialog: PagerDialog, index: Int) {
    delay(100)
    val adapter = dialog.adapter
    val fragment = adapter.getCachedFragment(index)
    if (fragment is DramaPlayFragment) {
        val tag = Strings.decode(byteArrayOf())
        val msg1 = Strings.decode(byteArrayOf())
        dialog.adapter.selectPage(index)
        val msg2 = Strings.decode(byteArrayOf())
        val msg3 = Strings.decode(byteArrayOf())
        val id = fragment.hashCode()
    }
}
