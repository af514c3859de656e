/*
 * Loads two drawables for the activity in parallel, then hides the loading views, shows the
 * content and animates it in. FetchTextLambda and LoadResourceLambda run as async children of the
 * given scope, and both results are awaited before any view is touched.
 */
package app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.View
import app.core.hide
import app.core.show
import app.data.DramaItem
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadImagesAndAnimateLambda(
    val activity: StandurroActivity, val imageSource: DramaItem, completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both async calls start before the first await, so the two loads overlap instead of
        // running one after the other.
        val coverDeferred = scope.async(block = FetchTextLambda(activity, imageSource, null))
        val resourceDeferred = scope.async(block = LoadResourceLambda(activity, null))
        val topDrawable = coverDeferred.await() as Drawable?
        val bottomDrawable = resourceDeferred.await() as Drawable?
        if (!activity.finished && !activity.isFinishing && !activity.isDestroyed) {
            val viewBinding = activity.binding
            viewBinding.loadingImage.hide()
            viewBinding.loadingTitle.hide()
            viewBinding.loadingMessage.hide()
            // Set images.
            if (topDrawable != null) {
                viewBinding.topImage.setImageDrawable(topDrawable)
            }
            if (bottomDrawable != null) {
                viewBinding.bottomImage.setImageDrawable(bottomDrawable)
            }
            // Visibility and animations.
            viewBinding.contentLayout.show()
            viewBinding.bottomImage.show()
            // All four animators run together for 1000 ms: the content grows from 80% to full size
            // while fading in, and the bottom image fades in alongside it.
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(viewBinding.contentLayout, View.ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat(viewBinding.contentLayout, View.SCALE_X, 0.8f, 1f),
                    ObjectAnimator.ofFloat(viewBinding.contentLayout, View.SCALE_Y, 0.8f, 1f),
                    ObjectAnimator.ofFloat(viewBinding.bottomImage, View.ALPHA, 0f, 1f)
                )
                duration = 1000
                start()
            }
        }
    }
}
