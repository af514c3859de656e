package app.eltario

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class IxdaTraViewModel : ViewModel() {
    val searchResult = MutableLiveData<SearchPlayResponse?>(null)

    fun search(query: String) {
        viewModelScope.launch {
            FetchAndDeliverLambda(this@IxdaTraViewModel, query).run()
        }
    }
}
