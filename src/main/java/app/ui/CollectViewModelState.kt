/*
 * Suspends while collecting the activity's view-model state flow, handing every emission to one
 * StateCollector built for that activity.
 */
package app.ui

import app.ixdatra.StateCollector
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity

suspend fun collectViewModelState(activity: StandurroActivity) {
	val viewModel = activity.viewModel
	val flow = viewModel.stateFlow
	flow.collect(StateCollector(activity, 5))
}
