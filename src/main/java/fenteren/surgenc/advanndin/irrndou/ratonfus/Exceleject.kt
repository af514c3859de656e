/*
 * Shows a rotating spinner and a countdown for a configured number of seconds, then calls onEnd.
 * bind starts the spinner, reads the duration and runs a linear ValueAnimator whose updates
 * rewrite the countdown text. onDetachedFromWindow cancels the animator and stops the spinner.
 */
package fenteren.surgenc.advanndin.irrndou.ratonfus

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import ad.scene.BaseConfigView
import app.core.show
import app.core.startRotation
import app.core.stopRotation
import app.ui2.ModeAnimatorListener
import app.ui2.doAfterCountdown

class Exceleject @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseConfigView(context, attrs) {

    companion object { const val AD_COUNTDOWN_INITIAL_INDEX = 0 }

    private var spinner: ImageView? = null
    var onEnd: (() -> Unit)? = null

    private var animator: ValueAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.adscene_fullscreen_loading, this, true)
    }

    override fun bind() {
        show()
        spinner = findViewById<ImageView>(R.id.iv_spinner).apply {
            startRotation()
        }

        val tvCountdown = findViewById<TextView>(R.id.tv_countdown_text)

        // config[0]: countdown duration (seconds)
        val initialSeconds = runCatching { maxOf(config[0].toInt(), 0) }.getOrDefault(5)

        animator = ValueAnimator.ofInt(0, 100).apply {
            duration = initialSeconds * 1000L
            interpolator = LinearInterpolator()
            addUpdateListener {
                val progress = animatedFraction
                // Floors the remaining time: with 5 seconds it shows 5 at the start, 2 at fraction
                // 0.5 and 0 at the end.
                val remainingSeconds = (initialSeconds * (1 - progress)).toInt()
                tvCountdown.text = "${AD_COUNTDOWN_INITIAL_INDEX + remainingSeconds}"
            }
            addListener(ModeAnimatorListener(this@Exceleject, 1))
            addListener(doAfterCountdown {
                onEnd?.invoke()
            })
        }
        animator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops text updates after detach; the rotation bind started is stopped separately below.
        animator?.cancel()
        animator = null
        spinner?.stopRotation()
    }
}
