/*
 * Sends the held list of items to a server through a Retrofit ApiService built for the configured
 * base URL, then emits the one response into the given flow collector.
 */
package app.core

import advertising.ApiService
import advertising.RetrofitProvider
import app.text.Strings
import kotlinx.coroutines.flow.FlowCollector

class ListEmitter(
    private val items: List<Any>
) {

    suspend fun emitItems(
        collector: FlowCollector<Any?>
    ) {
        val baseUrl = config.ServerConfig.baseUrl

        val apiService =
            RetrofitProvider
                .getRetrofit(baseUrl)
                .create(ApiService::class.java)

        val qParam =
            Strings.decode(byteArrayOf())

        val response =
            apiService.sendPayload(items, qParam)

        collector.emit(response)
    }
}
