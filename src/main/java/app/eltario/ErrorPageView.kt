/*
 * Builds a centred vertical error page, an image above a network-error message, that PSSDK takes
 * as its error-page control view. The layout is built once in init, and bindItemData does nothing,
 * so one instance shows the same thing for every item.
 */
package app.eltario

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.core.AppUtils as CoreUtils
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.IxdaTraFragment

class ErrorPageView(context: Context) : LinearLayout(context, null), PSSDK.IControlView {
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(ContextCompat.getColor(context, R.color.ixdatra_error_page_bg))

        val image = ImageView(context)
        image.setImageResource(R.drawable.ic_video_load_error)

        val text = AppCompatTextView(context, null)
        text.setText(R.string.network_error)
        text.gravity = Gravity.CENTER
        // The text colour is resolved from the text view's own context, which is the context
        // passed in.
        text.setTextColor(ContextCompat.getColor(text.context, R.color.color_8c8c8c))
        text.textSize = 14f

        val imageParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        imageParams.gravity = Gravity.CENTER

        val textParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textParams.gravity = Gravity.CENTER
        // Margins of 20dp on each side and 8dp on top separate the message from the image; the
        // bottom margin stays 0.
        textParams.setMargins(CoreUtils.dpToPx(20), CoreUtils.dpToPx(8), CoreUtils.dpToPx(20), 0)

        // The vertical orientation and the order of these calls put the image above the text.
        addView(image, imageParams)
        addView(text, textParams)
    }

    /**
     * Tells PSSDK that this view fills the ERROR_PAGE type.
     */
    override fun getControlViewType(): PSSDK.ControlViewType {
        return PSSDK.ControlViewType.ERROR_PAGE
    }

    override fun bindItemData(fragment: IxdaTraFragment, ixdaTra: IxdaTra, index: Int) {
        // the error page shows the same content for every item
    }
}
