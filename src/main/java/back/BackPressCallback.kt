package back

import androidx.activity.OnBackPressedCallback

/** Back-press handler; [kind] 1: the splash screen keeps back from leaving while it starts. */
class BackPressCallback(enabled: Boolean, private val kind: Int) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {}
}
