/*
 * A full error overlay built entirely in code: a translucent background with a centred icon above
 * a centred tip text. It holds no episode state, so bind does nothing and the page looks the same
 * for every episode. Only getControlViewType marks it as the error page.
 */
package app.control

import player.BindContext
import player.ControlView
import player.ControlViewType
import player.Episode
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.core.AppUtils

class ErrorPageView(context: ContextThemeWrapper) : LinearLayout(context, null), ControlView {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_80000000))
        // Vertical orientation stacks the icon over the text, and CENTER gravity centres the pair
        // within the layout.
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER

        val iconView = ImageView(context).apply {
            setImageResource(R.drawable.vod_unavailable_icon)
        }
        val textView = AppCompatTextView(context, null).apply {
            setText(R.string.content_unavailable_tip_content)
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF))
            textSize = 14f
        }
        val iconLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        val contentLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
            // 20dp side margins keep wrapped tip text away from the edges. The 8dp top margin
            // separates it from the icon, and there is no bottom margin.
            setMargins(AppUtils.dpToPx(20), AppUtils.dpToPx(8), AppUtils.dpToPx(20), 0)
        }

        addView(iconView, iconLayoutParams)
        addView(textView, contentLayoutParams)
    }

    override fun bind(renderContext: BindContext, episode: Episode, position: Int) {
        // no-op
    }

    override fun getControlViewType(): ControlViewType {
        return ControlViewType.ERROR_PAGE
    }
}
