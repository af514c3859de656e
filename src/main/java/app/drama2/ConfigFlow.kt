/*
 * Fetches a count for the app's current language through the server API and emits the response
 * into the given flow collector, so it must be invoked while that flow is being collected.
 */
package app.drama2

import advertising.ApiService
import advertising.RetrofitProvider as instances
import config.ServerConfig
import app.core.AppUtils as AppCore
import kotlinx.coroutines.flow.FlowCollector
import codec.PropertyKeys
import app.text.Strings

class ConfigFlow(
    private val collector: FlowCollector<Any?>
) {
    suspend operator fun invoke() {
        val language = AppCore.currentLanguage()

        // A new API service is built on every call, using the configured base URL.
        val api = instances.getRetrofit(
            ServerConfig.baseUrl
        ).create(ApiService::class.java)

        collector.emit(
            api.fetchLanguageCount(
                PropertyKeys.resolve(Strings.decode(byteArrayOf())),
                language
            )
        )
    }
}
