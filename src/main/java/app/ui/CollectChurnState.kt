package app.ui

import app.ixdatra.StateCollector
import app.state.UserStateStore
import app.ui.StateViewModel as ChurnStateHost

/** 持续收集状态流，交给 [StateCollector] 处理；该收集不会正常结束. */
suspend fun ChurnStateHost.collectChurnState() =
    UserStateStore.isChurnedFlow.collect(StateCollector(this, 4))
