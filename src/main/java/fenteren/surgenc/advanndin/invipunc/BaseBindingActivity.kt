package fenteren.surgenc.advanndin.invipunc

import androidx.viewbinding.ViewBinding

/**
 * Base of the player screens: a BaseActivity whose playback pauses with the screen and resumes with it.
 */
abstract class BaseBindingActivity : BaseActivity<ViewBinding>() {

    open fun pausePlay() {}

    open fun resumePlay(): Boolean = false

    override fun onResume() {
        super.onResume()
        resumePlay()
    }

    override fun onPause() {
        super.onPause()
        pausePlay()
    }
}
