/*
 * Builds a PageViewModel with the stored key whenever the requested class can hold one; any other
 * class makes create throw IllegalArgumentException.
 */
package D0

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.text.Strings

class ControlViewModelFactory(private val key: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PageViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PageViewModel(key) as T
        }
        throw IllegalArgumentException(Strings.decode(byteArrayOf()))
    }
}
