package com.bytedance.sdk.shortplay.internal.net

import com.bytedance.sdk.shortplay.internal.Encrypt
import org.json.JSONObject

/** Tag of a cacheable request: its type ("list", "detail"...) and body, whose digest names the cache file. */
class RequestCacheTag(val requestType: String, val requestBody: JSONObject) {
    fun getCacheKey(): String = requestType + "_" + Encrypt.md5ToString(requestBody.toString())
}
