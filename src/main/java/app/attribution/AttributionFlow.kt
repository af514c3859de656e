package app.attribution

import advertising.JsonRequester
import advertising.RetrofitProvider as RetrofitHolder
import app.config.AppConfig
import codec.PropertyKeys
import app.text.Strings
import kotlinx.coroutines.flow.FlowCollector

// Тело flow: берёт AppConfig.devKey, создаёт JsonRequester через RetrofitHolder, делает запрос и отдаёт результат в коллектор.
suspend fun FlowCollector<Any?>.AttributionFlow() {
        val utils = AppConfig.devKey
        val retrofit = RetrofitHolder.getRetrofit(utils)
        val requester = retrofit.create(JsonRequester::class.java)
        val keyProperty = PropertyKeys.resolve(Strings.decode(byteArrayOf()))
        emit(requester.requestJson(keyProperty))
}
