package fenteren.surgenc.advanndin.invipunc

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding

/**
 * Base of the player screens: a BaseActivity whose playback pauses with the screen and resumes with it, and whose
 * back press goes first to onBackIntercepted (true: handled there).
 */
abstract class BaseBindingActivity : BaseActivity<ViewBinding>() {

    open fun pausePlay() {}

    open fun resumePlay(): Boolean = false

    open fun onBackIntercepted(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!onBackIntercepted()) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        resumePlay()
    }

    override fun onPause() {
        super.onPause()
        pausePlay()
    }
}
