/*
 * Returns a cold Flow that runs on each collection. It posts the query, language, repository page
 * index, a fixed 30 and a region-dependent action as a form to the configured base URL through
 * ApiService, then emits the single response.
 */
package app.drama2

import advertising.ApiService
import advertising.RetrofitProvider as RetrofitFactory
import config.ServerConfig as Environment
import app.core.AppUtils
import app.text.Strings as Decoder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DramaRepository.requestFlow(query: String): Flow<Any?> = flow {
    val region = AppUtils.getLanguage()
    val page = pageIndex
    // The action bytes depend only on whether AppUtils reports a CN region.
    val action = Decoder.decode(
        (if (AppUtils.isCnRegion()) byteArrayOf(70) else byteArrayOf(71)).toTypedArray().toByteArray()
    )

    val payload = mapOf(
        Decoder.decode(byteArrayOf()) to query,
        Decoder.decode(byteArrayOf()) to region,
        Decoder.decode(byteArrayOf()) to page.toString(),
        Decoder.decode(byteArrayOf()) to 30.toString(),
        Decoder.decode(byteArrayOf()) to action,
    )

    // The form is posted to this path, relative to Environment.baseUrl.
    val path = Decoder.decode(byteArrayOf())

    val service = RetrofitFactory
        .getRetrofit(Environment.baseUrl)
        .create(ApiService::class.java)

    emit(service.postForm(path, payload))
}
