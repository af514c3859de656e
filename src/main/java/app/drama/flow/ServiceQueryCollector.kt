/*
 * Builds a cold flow that, each time it is collected, creates a JsonRequester for the configured
 * base URL and emits the one JSON response it fetches.
 */
package app.drama.flow

import advertising.JsonRequester
import advertising.RetrofitProvider as RetrofitRegistry
import config.ServerConfig as ServiceSettings
import codec.PropertyKeys
import kotlinx.coroutines.flow.flow
import app.text.Strings as StringDecoder

/**
 * 创建流，配置服务
 */
fun createServiceFlow() = flow {
    val serviceUrl = ServiceSettings.baseUrl
    val instance = RetrofitRegistry.getRetrofit(serviceUrl).create(JsonRequester::class.java)
    // If the request throws, the flow ends without emitting.
    val result = instance.requestJson(PropertyKeys.resolve(StringDecoder.decode(byteArrayOf())))
    emit(result)
}
