/*
 * Coroutine body that returns whatever StandurroActivity.loadDrawable gives for a fixed id;
 * LoadImagesAndAnimateLambda awaits the result and casts it to a nullable Drawable.
 */
package app.ui

import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class LoadResourceLambda(val activity: StandurroActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val callbackActivity = activity
        val assetId = 2131165906
        val reqResult = StandurroActivity.loadDrawable(callbackActivity, assetId)
        return reqResult
    }
}
