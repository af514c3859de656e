package back

import androidx.activity.OnBackPressedCallback

/** Back-press handler; [kind] 1: the splash screen keeps back from leaving while it starts; 3: the player runs [onBack]. */
class BackPressCallback(enabled: Boolean, private val kind: Int, private val onBack: (() -> Unit)? = null) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        onBack?.invoke()
    }
}
