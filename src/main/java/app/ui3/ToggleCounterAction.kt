package app.ui3

import app.core.ActivityStateTracker
import app.text.Strings
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.invipunc.TransitionState
import app.feature.FeatureGate

class ToggleCounterAction(private val activity: EnlslasActivity) {

    fun run() {
        val prev = ActivityStateTracker.state
        ActivityStateTracker.state = TransitionState.IDLE
        if (prev == TransitionState.PENDING) {
            activity.currentPageState++
            if (activity.currentPageState == 1) {
                if (!FeatureGate.isEnabled(activity, Strings.decode(byteArrayOf()))) {
                    // Reading the value forces the lazy initialization
                    activity.propertyRefsLazy.value
                }
            }
        }
    }
}
