/*
 * Keeps the last two distinct PlayerMode values reached through activities of this app, using the
 * callbacks inherited from BaseActivityCallbacks. PlayerProvider activities set the mode, and
 * EnlslasActivity resets it to DEFAULT.
 */
package app.core

import android.app.Activity
import app.lifecycle.BaseActivityCallbacks
import fenteren.surgenc.advanndin.invipunc.PlayerMode
import fenteren.surgenc.advanndin.invipunc.PlayerProvider
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity

object ActivityStateTracker : BaseActivityCallbacks() {
    @JvmField
    var previousState: PlayerMode = PlayerMode.DEFAULT
    @JvmField
    var currentState: PlayerMode = PlayerMode.DEFAULT

    override fun handleActivity(activity: Activity) {
        if (activity.packageName != activity.applicationContext.packageName) return
        if (activity is PlayerProvider) {
            val newState = activity.player
            // A repeated mode returns early. With current A, reporting B gives previous A and
            // current B, and a second B still keeps previous A.
            if (newState == currentState) {
                return
            }

            previousState = currentState
            currentState = newState
        } else {
            if (activity is EnlslasActivity) {
                if (currentState == PlayerMode.DEFAULT) return
                previousState = currentState
                currentState = PlayerMode.DEFAULT
            }
        }
    }
}
