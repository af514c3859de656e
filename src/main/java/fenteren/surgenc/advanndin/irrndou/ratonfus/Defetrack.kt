/*
 * Runs a configurable countdown over a ring. bind reads clamped config integers and starts a
 * linear ValueAnimator that rewrites the countdown text. When the countdown finishes, it hides the
 * text, resizes the ring and calls onEnd. A random roll decides whether the tip text shows, ring
 * clicks go to onClick, and detaching cancels the animator.
 */
package fenteren.surgenc.advanndin.irrndou.ratonfus

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import ad.scene.BaseConfigView
import app.core.AppUtils.dpToPx
import app.core.getFormattedString
import app.core.gone
import app.core.show
import app.feed.onWindowClick
import app.ui2.ModeAnimatorListener
import app.ui2.doAfterCountdown
import kotlin.random.Random

class Defetrack @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseConfigView(context, attrs) {

    companion object {
        const val DEFAULT_INDEX = 0

        /** The countdown text, shown as the countdown starts. */
        @JvmStatic
        fun getAnimatedView(view: Defetrack): View = view.tvT
    }

    /**
     * Lazy lookups run on first use in bind, after init has inflated the layout into this view.
     */
    private val tvT    by lazy { findViewById<TextView>(R.id.bu_countdownText) }
    private val space2 by lazy { findViewById<View>(R.id.bu_spacer) }
    private val tvV    by lazy { findViewById<View>(R.id.bu_fullscreenRing) }
    private val tvC    by lazy { findViewById<TextView>(R.id.bu_tipText) }

    var onEnd: (() -> Unit)? = null
    var onClick: (() -> Unit)? = null
    private var animator: ValueAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.adscene_interstitial_ring, this, true)
    }

    override fun bind() {
        show()
        val maxHeight = dpToPx(24)

        // Config slots: 0 is seconds, 1 and 2 are ring-size percentages of 24dp, and 3 is the tip
        // chance in percent.
        val seconds  = getConfigInt(0, 5)
        val sizeIdx  = getConfigInt(1, 100)
        val widthIdx = getConfigInt(2, 100)
        val chancePercent = getConfigInt(3, 0)

        animator = ValueAnimator.ofInt(0, 100).apply {
            duration = seconds * 1000L
            interpolator = LinearInterpolator()
            getFormattedString(R.string.ad_scene_double_click_skip)
            addUpdateListener {
                // Counts down from seconds+1: with 5 seconds it shows 6 at fraction 0, 3 at 0.5
                // and 1 just before the end.
                tvT.text = "${(seconds * (1 - animatedFraction)).toInt() + 1}"
            }
            addListener(ModeAnimatorListener(this@Defetrack, 2))
            addListener(doAfterCountdown {
                tvT.gone()
                tvV.layoutParams.apply {
                    // After the countdown the ring takes the slot-2 percentage, so 50 gives half
                    // of 24dp on both sides.
                    this.height = (widthIdx / 100f * maxHeight).toInt()
                    this.width  = (widthIdx / 100f * maxHeight).toInt()
                }
                onEnd?.invoke()
            })
        }
        animator?.start()

        // chance: random(100) < chance → show tvC; else hide it
        val showTip = Random.nextInt(100) < chancePercent.coerceAtMost(100)
        if (showTip) {
            tvC.text = getFormattedString(R.string.ad_scene_double_click_skip)
            tvC.show()
            space2.layoutParams.apply {
                height = dpToPx(5)
                width  = dpToPx(5)
            }
        } else {
            tvC.gone()
        }

        tvV.layoutParams.apply {
            // Until the countdown ends the ring uses the slot-1 percentage, which has no upper
            // clamp, so 200 gives 48dp.
            height = (sizeIdx / 100f * maxHeight).toInt()
            width  = (sizeIdx / 100f * maxHeight).toInt()
        }

        tvV.setOnClickListener(onWindowClick { onClick?.invoke() })
    }

    fun getConfigInt(index: Int, default: Int): Int = try {
        // Negative values become 0, and a missing index, an unparsable string or any other
        // throwable yields the default.
        maxOf(config[index].toInt(), 0)
    } catch (e: Throwable) {
        default
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops text updates on a detached view, and clearing the field lets a later
        // bind start fresh.
        animator?.cancel()
        animator = null
    }
}
