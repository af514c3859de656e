package app.list2

import androidx.lifecycle.viewModelScope
import api.Tracker
import config.AppConfig
import app.core.AppUtils as CoreUtils
import app.data.ErrorCode as ErrorCodes
import app.data.ErrorOutcome as Failure
import app.data.Outcome as PageResult
import app.data.ValueOutcome as Success
import app.flow.ChannelAdapterFlow
import app.error.ErrorMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.text.Strings

fun PageListViewModel.loadPages(
    isRefresh: Boolean
) {
    // 首次加载时先显示加载状态
    if (isRefresh) {
        state.setValue(0)
    }
    viewModelScope.launch {
        val result = repository.loadPage(isRefresh)
        when (result) {
            is Success -> state.setValue(2)
            is Failure -> state.setValue(result.error?.code)
        }
        data.setValue(result)
    }
}

/** The next page (the first on a refresh); a loaded page moves the counter on. No answer is an error result. */
suspend fun PageDataSource.loadPage(isRefresh: Boolean): PageResult {
    if (isRefresh) page = 1
    val result = fetchPages(page) ?: Failure(ErrorCodes.ERROR_THREE)
    if (result is Success) page++
    return result
}

suspend fun PageDataSource.fetchPages(
    page: Int
): PageResult? = coroutineScope {

    // 前置检查

    if (AppConfig.getInstance().status != 1) {
        Strings.decode(byteArrayOf())
        val repository = this@fetchPages.titleState.value
        Strings.decode(byteArrayOf())
        return@coroutineScope Failure(ErrorCodes.ERROR_THREE)
    }

    var result: PageResult? = null

    // 核心网络请求
    val source = ChannelAdapterFlow(flow {
        val lang = CoreUtils.getLanguage()
        emit(Tracker.fetchPage(6, lang, page, 20, ""))
    }, 6)

    // 收集结果: app.flow.TransformFlow's case 3 run inline (TransformFlow's other kinds wait on other areas)
    val scope = this
    flow { source.collect(SearchFlowCollector(this, this@fetchPages, scope, 1)) }
        .flowOn(Dispatchers.IO)
        .catch { e ->
            // the failure as an error result (as FlowErrorHandlerLambda)
            emit(Failure(ErrorMapper.fromThrowable(e)))
        }
        .collect {
            result = it as PageResult?
        }
    result
}
