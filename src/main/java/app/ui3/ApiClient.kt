/*
 * Posts string payloads through a Retrofit service built on the configured base URL and returns
 * the response map. Each call creates a new service. Any thrown failure becomes an empty map, so
 * an error and an empty reply look the same to callers.
 */
package app.ui3

import advertising.ApiService
import advertising.RetrofitProvider
import config.ServerConfig as AppConfig
import app.text.Strings

class ApiClient {
    suspend fun postJson(value: String): HashMap<String, Any?> {
        val payload = mapOf(Strings.decode(byteArrayOf()) to value)
        return runCatching {
            RetrofitProvider.getRetrofit(AppConfig.baseUrl)
                .create(ApiService::class.java)
                .postJson(
                    payload,
                    Strings.decode(byteArrayOf())
                )
        }.getOrElse { hashMapOf() }
    }

    suspend fun postJsonWithParams(
        value: String,
        count: Int,
        index: Int
    ): HashMap<String, Any?> {
        // count and index go out as decimal strings (3 becomes "3") beside a fourth, fixed entry.
        val payload = mapOf(
            Strings.decode(byteArrayOf()) to value,
            Strings.decode(byteArrayOf()) to count.toString(),
            Strings.decode(byteArrayOf()) to index.toString(),
            Strings.decode(byteArrayOf()) to Strings.decode(byteArrayOf())
        )
        return runCatching {
            RetrofitProvider.getRetrofit(AppConfig.baseUrl)
                .create(ApiService::class.java)
                .postJsonPaged(
                    payload,
                    Strings.decode(byteArrayOf())
                )
        }.getOrElse { hashMapOf() }
    }
}
