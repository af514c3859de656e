/*
 * Posts a form request to the server at AppConfig.baseUrl and emits the response text to the given
 * collector, once per invocation.
 */
package app.eltario

import advertising.ApiService
import advertising.RetrofitProvider as RetrofitFactory
import app.core.AppUtils as CoreUtils
import app.text.Strings
import config.ServerConfig as AppConfig
import kotlinx.coroutines.flow.FlowCollector

class FetchFlowBlock(private val source: String, private val flag: Boolean) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {

        val region = CoreUtils.currentLocale().country

        // flag picks which decoded string fills the fourth form field.
        val extraA = if (flag) Strings.decode(byteArrayOf()) else Strings.decode(byteArrayOf())

        // Fields are the locale country, the constant 2 as text, the source, and the flag-chosen
        // value.
        val params = mapOf(
            Strings.decode(byteArrayOf()) to region,
            Strings.decode(byteArrayOf()) to 2.toString(),
            Strings.decode(byteArrayOf()) to source,
            Strings.decode(byteArrayOf()) to extraA
        )

        val path = Strings.decode(byteArrayOf())

        val root = AppConfig.baseUrl

        // A new ApiService proxy is created on each call.
        val api = RetrofitFactory.getRetrofit(root)
            .create(ApiService::class.java)

        val text = api.postForm(path, params)

        collector.emit(text)
    }
}
