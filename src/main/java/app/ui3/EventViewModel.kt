/*
 * Holds the screen's event and state streams, each a mutable flow with a read-only view exposed
 * beside it. Values are emitted from coroutines launched in viewModelScope, so callers need not
 * suspend, and pending launches stop when the ViewModel is cleared. Statuses sent to the pending
 * channel reach subscribers only after 500 ms without a newer one, through a shared flow started
 * eagerly.
 */
package app.ui3

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.Status
import app.ui3.ActivityActionHandler as ActivityAction
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * EventViewModel 持有界面使用的事件流与状态流。
 */
class EventViewModel : ViewModel() {
    // 生命周期事件
    val lifecycleEvents = MutableSharedFlow<Lifecycle.Event>()
    val lifecycleEventFlow = lifecycleEvents.asSharedFlow()

    // 生命周期状态
    val lifecycleState = MutableStateFlow(Lifecycle.State.INITIALIZED)
    val lifecycleStateFlow = lifecycleState.asStateFlow()

    // 加载状态
    val loadingState = MutableStateFlow(true)
    val loadingFlow = loadingState.asStateFlow()

    // 用户交互事件
    val actionEvents = MutableSharedFlow<ActivityAction>()
    /**
     * Like the other shared flows here, it has no replay or buffer, so a value emitted while
     * nobody collects is lost.
     */
    val actionFlow = actionEvents.asSharedFlow()

    // 通用消息事件
    val messageChannel = MutableSharedFlow<Status>()
    val messageFlow = messageChannel.asSharedFlow()

    init {
        // 创建后未被使用的 Channel
        Channel<Status>(Channel.CONFLATED)
    }

    // 经过防抖后再发出的消息
    val pendingChannel = Channel<Status>(Channel.CONFLATED)

    /**
     * 对消息流做 500ms 防抖 — 连续多次状态变化只取最新一次。
     * Channel → debounce(500) → 转为 SharedFlow
     */
    @OptIn(FlowPreview::class)
    val pendingEvents = pendingChannel
        .consumeAsFlow()
        .debounce(500)  // 连续状态 500ms 内只取最后那个
        .shareIn(viewModelScope, SharingStarted.Companion.Eagerly, 0)

    // 导航事件
    val navigationChannel = MutableSharedFlow<Intent>()
    val navigations = navigationChannel.asSharedFlow()

    // UI 启用状态
    val enabledState = MutableStateFlow(true)
    val enabledFlow = enabledState.asStateFlow()

    /**
     * Returns the launched Job. emit suspends until every current subscriber has taken the value,
     * which is why it runs in its own coroutine.
     */
    fun <T> emitEvent(flow: MutableSharedFlow<T>, value: T): Job =
        viewModelScope.launch { flow.emit(value) }

    fun postEvent(status: Status) {
        emitEvent(messageChannel, status)
    }

    /**
     * A StateFlow ignores a value equal to its current one, so updating to the same value notifies
     * no collector.
     */
    fun <T> updateState(flow: MutableStateFlow<T>, value: T): Job =
        viewModelScope.launch { flow.emit(value) }

    override fun onCleared() = Unit
}
