package splash

import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** After the notification-permission step (granted or not) the splash goes on to its ad. */
class SplashProceedAction(private val activity: StandurroActivity, private val kind: Int) : () -> Unit {
    override fun invoke() = activity.trySetup()
}

/** The splash ad was shown (or could not be): open the next screen. */
class SplashPlacementCallback(private val activity: StandurroActivity, private val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(shown: Boolean?) = activity.navigateNext()
}

/** Waits in RemoteState.listeners while the splash is up. */
class SplashListener(val activity: StandurroActivity, completion: Continuation<*>?)

/** Startup work the splash starts on the app scope; kind 2 (the launcher's) has nothing left to do here. */
class StartupTask(private val kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
