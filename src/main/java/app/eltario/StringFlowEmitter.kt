/*
 * Fetches the first page of recommendations, with five items and rank type 5, in the app's current
 * language. The whole list goes to the collector as a single emission.
 */
package app.eltario

import app.api.ApiClient
import app.core.AppUtils as AppCore

import kotlinx.coroutines.flow.FlowCollector

class StringFlowEmitter {
    suspend fun emitTo(collector: FlowCollector<List<GetVideoInfo>>) {
        collector.emit(
            ApiClient.fetchRecommendations(
                rankType = 5,
                language = AppCore.currentLanguage(),
                pageIndex = 1,
                pageSize = 5,
                recommendedData = "",
            ),
        )
    }
}
