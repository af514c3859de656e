/*
 * Sends a form POST built from an id, paging numbers and the locale's country to the configured
 * server. It then emits the response into the collector.
 */
package app.eltario

import advertising.ApiService
import advertising.RetrofitProvider as RetrofitFactory
import config.ServerConfig as Settings
import app.core.AppUtils as CoreHelper
import app.text.Strings
import kotlinx.coroutines.flow.FlowCollector

internal class RequestFlowLambda(
    private val id: String, private val page: Int, private val size: Int, private val total: Int
) {
    suspend operator fun invoke(flowValue: FlowCollector<Any?>) {
        // Uses the country code from the current locale, not the language.
        val cc = CoreHelper.currentLocale().country
        // The numbers are turned into strings because form fields are text.
        val params = mapOf(
            Strings.decode(byteArrayOf()) to cc,
            Strings.decode(byteArrayOf()) to id,
            Strings.decode(byteArrayOf()) to page.toString(),
            Strings.decode(byteArrayOf()) to size.toString(),
            Strings.decode(byteArrayOf()) to total.toString()
        )
        val url = Strings.decode(byteArrayOf())
        // Each invocation emits exactly one value. If the request throws, the error propagates to
        // the flow collector.
        flowValue.emit(
            RetrofitFactory.getRetrofit(Settings.baseUrl).create(ApiService::class.java)
                .postForm(url, params)
        )
    }
}
