package mainscreen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.ui3.ActivityStateCollector
import app.ui3.ResumedLifecycleTask
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A launch block of EnlslasActivity (compiled, it took the activity and a continuation, null at the call). */
typealias MainJob = suspend CoroutineScope.() -> Unit

/** Each time the main screen is resumed, runs its resumed task (app/ui3). */
fun InitialLoadJob(activity: EnlslasActivity, completion: Continuation<*>?): MainJob =
    { ResumedLifecycleTask(activity).run() }

/** Keeps the first tab's icon in step with MainViewModel.useDefaultIcon. */
fun StateWatchJob(activity: EnlslasActivity, completion: Continuation<*>?): MainJob = {
    activity.getMainViewModel().useDefaultIcon
        .flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
        .collect(ActivityStateCollector(1, activity))
}

/** Moves the pager on the page steps MainViewModel.pageSteps sends. */
fun EventWatchJob(activity: EnlslasActivity, completion: Continuation<*>?): MainJob = {
    activity.getMainViewModel().pageSteps
        .flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
        .collect(ActivityStateCollector(0, activity))
}

/** Opens a route's link in the player screen. */
fun OpenLinkJob(activity: EnlslasActivity, link: String, completion: Continuation<*>?): MainJob =
    { RudeendActivity.start(activity, link) }
