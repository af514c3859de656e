/*
 * A fixed placeholder control: a centred vertical column on a tinted background, with an image
 * above a "coming soon" text. It reports the EMPTY control type and ignores whatever drama is
 * bound, so all of its content is built once at construction.
 */
package q0

import android.annotation.SuppressLint
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import j.drama.play.jowosdk.entity.response.DramaInfo
import app.drama.player.ControlViewBinder
import app.drama.player.ControlViewType
import app.core.AppUtils.dpToPx

@SuppressLint("ViewConstructor")
class EmptyView(activity: FragmentActivity) : LinearLayout(activity, null) , ControlViewBinder{
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(ContextCompat.getColor(context, R.color.white_20))

        val ivTip = ImageView(context)
        ivTip.setImageResource(R.drawable.beta_not)

        val tvTip = AppCompatTextView(context, null)
        tvTip.apply {
            setText(R.string.new_content_coming_soon)
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.white_70))
            textSize = 14f
        }
        // Both children wrap their content and are centred across the column. The layout's own
        // CENTER gravity then centres the image and text as one block.
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        addView(ivTip, lp)

        val lp21 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp21.gravity = Gravity.CENTER
        // Margins are given in dp and converted to pixels. This puts the text 8 dp below the image
        // with 20 dp on each side and no bottom margin.
        lp21.setMargins(dpToPx(20), dpToPx(8), dpToPx(20), 0)
        addView(tvTip, lp21)

    }

    /**
     * The view's content does not depend on the drama or the index, so binding has nothing to
     * update.
     */
    override fun bindControlView(
        fragment: BaseBindingFragment<*>?,
        info: DramaInfo,
        index: Int
    ) {
    }

    override fun getControlViewType(): ControlViewType = ControlViewType.EMPTY
}
