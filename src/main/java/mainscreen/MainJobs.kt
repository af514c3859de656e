package mainscreen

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

/** Opens a route's link in the player screen. */
fun OpenLinkJob(activity: EnlslasActivity, link: String, completion: Continuation<*>?): MainJob =
    { RudeendActivity.start(activity, link) }
