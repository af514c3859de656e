package app.ui

import app.ixdatra.StateCollector
import app.state.UserStateStore

/** 持续收集状态流，交给 [StateCollector] 处理；该收集不会正常结束. */
private suspend fun ChurnStateHost.collectChurnState() =
    UserStateStore.isChurnedFlow.collect(StateCollector(this, 4))
