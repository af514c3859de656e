package app.ui

import app.data.DramaItem
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Loads the drama's cover for the splash (LoadImagesAndAnimateLambda's first async step).
class FetchTextLambda(val activity: StandurroActivity, val drama: DramaItem, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = StandurroActivity.loadDrawable(activity, drama.resolveCoverUrl())
}
