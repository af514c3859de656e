/*
 * Holds the latest loaded items as LiveData, starting at null. Each reload queries the config by
 * language on the IO dispatcher, then sets the wrapped result back on the main thread.
 */
package app.listing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppUtils
import app.data.ValueOutcome as LoadedItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListViewModel : ViewModel() {

    val items = MutableLiveData<LoadedItems?>(null)

    fun reload() {
        loadItems()
    }

    private fun loadItems() {
        // Reloads are not cancelled, so the last one to finish wins.
        viewModelScope.launch {
            val loadedData = withContext(Dispatchers.IO) {
                val config = AppUtils.getConfig()
                val language = AppUtils.getLanguageCode()
                config.queryByStatus(language)
            }
            items.setValue(LoadedItems(loadedData, false))
        }
    }
}
