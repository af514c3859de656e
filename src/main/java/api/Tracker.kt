package api

import advertising.ApiService
import advertising.RetrofitProvider
import config.ServerConfig

/**
 * One page of a list of the app's own API (kind: which list, e.g. 6 the second tab's; keyword: a search's text). The
 * answer is the API's raw page; the flow step after the caller reads it. The per-kind paths were lost with the app's
 * strings: every kind reaches the base URL.
 */
object Tracker {
    suspend fun fetchPage(kind: Int, language: String, page: Int, pageSize: Int, keyword: String): HashMap<String, Any> =
        RetrofitProvider.getRetrofit(ServerConfig.baseUrl).create(ApiService::class.java)
            .fetchPage(ServerConfig.baseUrl, language, page, pageSize)
}
