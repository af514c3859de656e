/*
 * Rotates a list of single-line texts in a ViewFlipper, one TextView child per string, flipping
 * every 10 seconds with marquee animations. The constructor loads a placeholder and stops
 * flipping. setTextList replaces the children and starts flipping, and getCurrentText maps the
 * shown child back to its string.
 */
package fenteren.surgenc.advanndin.irrndou.ratonfus

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.ViewFlipper
import app.core.getColorRes
import app.core.getFormattedString

class Gradlud : ViewFlipper {

    private val texts = mutableListOf<String>()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {

        val inAn = AnimationUtils.loadAnimation(context, R.anim.adscene_marquee_in)
        val outAn = AnimationUtils.loadAnimation(context, R.anim.adscene_marquee_out)
        setInAnimation(inAn)
        setOutAnimation(outAn)
        flipInterval = 10_000
        setTextList(listOf(getFormattedString(R.string.ad_scene_marquee_placeholder)))
        // Keeps the placeholder still until setTextList supplies real texts.
        stopFlipping()
    }


    fun getCurrentText(): String? {
        return if (displayedChild < 0 || displayedChild >= texts.size) {
            null
        } else {
            // texts and children share indexes, so displayedChild picks the string; the
            // placeholder reads as null.
            texts[displayedChild].takeIf {it != getFormattedString(R.string.ad_scene_marquee_placeholder)  }
        }
    }

    fun setTextList(list: List<String>) {
        // An empty list keeps the current texts, and an equal list (the same strings in order) is
        // skipped, so the flip position is not reset.
        if (list.isEmpty()) return
        if (texts == list) return
        texts.clear()
        texts.addAll(list)
        removeAllViews()
        if (texts.isEmpty()) return
        for (text in texts) {
            val view = TextView(context).apply {
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                this.text = text
                setTextIsSelectable(false)
                isFocusable = false
                textSize = 14f
                setTextColor(getColorRes(R.color.noRead))
                gravity =Gravity.CENTER_VERTICAL
                setPadding(16, 8, 16, 8)
            }


            addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        }

        if (texts.isNotEmpty() && childCount != 0) {
            startFlipping()
        }
    }

}
