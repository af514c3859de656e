package app.ui3

import app.core.ActivityStateTracker
import app.text.Strings
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.invipunc.PlayerMode
import app.feature.FeatureGate

class ToggleCounterAction(private val activity: EnlslasActivity) {

    fun run() {
        // A return from the player screen (ActivityStateTracker) is counted once
        val prev = ActivityStateTracker.previousState
        ActivityStateTracker.previousState = PlayerMode.DEFAULT
        if (prev == PlayerMode.PLAYER) {
            activity.currentPageState++
            if (activity.currentPageState == 1) {
                if (!FeatureGate.isEnabled(activity, Strings.decode(byteArrayOf()))) {
                    // Reading the value forces the lazy initialization
                    activity.lazyHelper
                }
            }
        }
    }
}
