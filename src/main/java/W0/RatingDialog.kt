/*
 * Five-star rating dialog that cannot be cancelled by back press or outside taps. initView builds
 * the stars in code inside starsContainer and attaches a StarClickListener with its index to each
 * star. The submit and close views get RatingClickListener with actions 0 and 1. rating starts at
 * 5 and is read on submit, which passes it to the onSelect lambda.
 */
package W0

import app.analytics2.EventLogger
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import app.core.AppUtils
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.invipunc.BaseBindingDialog
import app.ui.binding.IconLabelBinding as RatingDialogBinding
import app.text.Strings

class RatingDialog(context: Context) : BaseBindingDialog<RatingDialogBinding>(
    context,
    Strings.decode(byteArrayOf()),
    2
) {

    /**
     * The default of 5 is what gets submitted if no star is tapped.
     */
    var rating = 5

    var onSelect: (Int) -> Unit = {}

    /**
     * Stars are stored in creation order, so list indexes 0 to 4 match the index given to each
     * StarClickListener.
     */
    val stars = ArrayList<ImageView>()


    override fun initView() {
        EventLogger.logEvent(Strings.decode(byteArrayOf()))

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.let {
            it.submitView.setOnClickListener(RatingClickListener(this, 0))
            it.closeView.setOnClickListener(RatingClickListener(this, 1))
        }

        repeat(5) {
            val star = ImageView(context).apply {
                setImageResource(R.drawable.fenteren_ct_advanndin_i_resougriaa_ooatrstae_ooattpo)
                // Only the last star, index 4, starts at half opacity; the other four are fully
                // opaque.
                if (it == 4) alpha = 0.5f
            }
            stars.add(star)

            val wrapper = LinearLayout(context).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                addView(star, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }

            // Each star sits centred in a wrapper fixed at 48 dp wide, so the row is 5 × 48 = 240
            // dp wide before any container spacing.
            val params = LinearLayout.LayoutParams(AppUtils.dpToPx(48), LinearLayout.LayoutParams.WRAP_CONTENT)
            binding.starsContainer.addView(wrapper, params)
        }

        stars.forEachIndexed { index, view ->
            view.setOnClickListener(StarClickListener(this, index, view))
        }
    }

    override fun widthRatio(): Float = 0.911F

    override fun createViewBinding(
    ): RatingDialogBinding = RatingDialogBinding.inflate(
        layoutInflater
    )
}
