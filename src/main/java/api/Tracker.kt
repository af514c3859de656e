package api

import advertising.ApiService
import advertising.RetrofitProvider
import android.net.Uri
import com.google.gson.reflect.TypeToken
import config.ServerConfig
import j.drama.play.jowosdk.entity.PageResult
import j.drama.play.jowosdk.entity.response.DramaInfo
import json.JsonProvider

/**
 * One page of a list of the app's own API (kind: which list, e.g. 6 the second tab's; keyword: a search's text, sent as
 * a query when there is one). The answer is the API's {code, message, data} with data {list, count} read into a page of
 * dramas. The per-kind paths were lost with the app's strings: every kind reaches the base URL.
 */
object Tracker {
    suspend fun fetchPage(kind: Int, language: String, page: Int, pageSize: Int, keyword: String): Payload {
        val answer = RetrofitProvider.getRetrofit(ServerConfig.baseUrl).create(ApiService::class.java)
            .fetchPage(ServerConfig.baseUrl + if (keyword.isEmpty()) "" else "?keyword=" + Uri.encode(keyword), language,
                page, pageSize)
        val data = answer["data"] as Map<*, *>?
        val gson = JsonProvider.gson()
        val count = (data?.get("count") as Number?)?.toInt() ?: 0
        val result = PageResult<DramaInfo>().apply {
            totalCount = count
            isHasNext = page * pageSize < count
            list = gson.fromJson(gson.toJson(data?.get("list") ?: emptyList<Any>()), object : TypeToken<List<DramaInfo>>() {}.type)
        }
        return Payload((answer["code"] as Number?)?.toInt()?.toString() ?: "", answer["message"]?.toString() ?: "", result)
    }
}
