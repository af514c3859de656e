package app.eltario

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bytedance.sdk.ixdatra.api.IxdaTra
import kotlinx.coroutines.launch

/** The search's answer: the drama item found by the key. */
typealias SearchPlayResponse = app.data.DramaItem

class IxdaTraViewModel : ViewModel() {
    val searchResult = MutableLiveData<SearchPlayResponse?>() // set by the search only: null is "not found"

    fun search(query: String) {
        viewModelScope.launch {
            FetchAndDeliverLambda(this@IxdaTraViewModel, query).invoke(this)
        }
    }

    /** Dramas the exit dialog offers: the recommendation feed's unseen ones that the short-play SDK knows. */
    suspend fun recommendations(): List<IxdaTra> = RecommendFeed.loadMixedFeed().mapNotNull { it.resolveIxdaTra() }
}
