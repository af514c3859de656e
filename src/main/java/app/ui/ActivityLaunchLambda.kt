/*
 * On the main thread, sets resultLiveData to true, stores the region eligibility check in
 * isFirstRun and, only when consentPref is false, preloads two scenes chosen by that flag.
 */
package app.ui

import ad.scene.AdSceneHelper.loadAd as preloadScene
import e1.IxdaTraConstants
import app.text.Strings
import app.core.AppUtils.isRegionEligible
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在主线程标记启动状态；未同意时按 [isFirstRun] 预加载对应的两个场景.
 */
private suspend fun StandurroActivity.ActivityLaunchLambda() {
    // The whole body runs on Dispatchers.Main, so the state writes and the preload calls below all
    // happen on the main thread.
    withContext(Dispatchers.Main) {
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        resultLiveData.setValue(true)

        // isFirstRun is overwritten here before it is read below, so the scene pair depends only
        // on this eligibility result and not on any earlier value.
        isFirstRun = isRegionEligible()

        if (!consentPref) {
            if (isFirstRun) {
                preloadScene(this@ActivityLaunchLambda, IxdaTraConstants.FIRST_RUN_MAIN_SCENE, 1)
                preloadScene(this@ActivityLaunchLambda, IxdaTraConstants.FIRST_RUN_EXTRA_SCENE, 1)
            } else {
                preloadScene(this@ActivityLaunchLambda, IxdaTraConstants.RETURN_MAIN_SCENE, 1)
                preloadScene(this@ActivityLaunchLambda, IxdaTraConstants.RETURN_EXTRA_SCENE, 1)
            }
        }
    }

}
