/*
 * Builds a title bar by inflating a layout into this ConstraintLayout and looking up six child
 * views by id. A missing child makes construction fail with NullPointerException. The children are
 * bundled into a binding. When XML attributes are given, their values set the title, the left and
 * right icon and text, the divider and the background. Each clickable child then gets a
 * ClickDispatcher with its own index, and the title also gets a long-click listener. The public
 * setters change the same views after construction, and an empty value or a zero icon hides the
 * view.
 */
package fenteren.surgenc.advanndin.irrndou.ratonfus

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.ui.binding.MultiModeBinding as SubsematelBinding
import app.core.AppUtils
import app.text.ResourceIds
import app.text.Strings
import app.ui2.ClickDispatcher
import app.ui2.TitleLongClickListener as LongClickListener

class Subsematel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Set once in init from the six looked-up children. The helpers and setters below reach the
     * views only through it.
     */
    @JvmField
    val binding: SubsematelBinding
    /**
     * Callback slots for callers to fill. The long-click one returns Boolean, following the
     * Android convention that true means the event was consumed.
     */
    var onLeftClickListener: (() -> Unit)? = null
    var onRightClickListener: (() -> Unit)? = null
    var onTitleClickListener: (() -> Unit)? = null
    var onTitleLongClickListener: (() -> Boolean)? = null

    init {
        // Passing this as the root attaches the inflated children directly to this view, so the
        // lookups below search this view's own tree.
        LayoutInflater.from(context).inflate(2131427402, this)
        // 缺少任一子视图时抛出带资源名的异常
        val titleView = ViewBindings.findChildViewById<AppCompatTextView>(this, 2131230976)
            ?: throw NullPointerException(Strings.decode(byteArrayOf()) + resources.getResourceName(2131230976))
        val leftIconView = ViewBindings.findChildViewById<AppCompatImageView>(this, 2131231024)
            ?: throw NullPointerException(Strings.decode(byteArrayOf()) + resources.getResourceName(2131231024))
        val leftTextView = ViewBindings.findChildViewById<AppCompatTextView>(this, 2131231099)
            ?: throw NullPointerException(Strings.decode(byteArrayOf()) + resources.getResourceName(2131231099))
        val rightTextView = ViewBindings.findChildViewById<AppCompatTextView>(this, 2131231617)
            ?: throw NullPointerException(Strings.decode(byteArrayOf()) + resources.getResourceName(2131231617))
        val dividerView = ViewBindings.findChildViewById<View>(this, 2131231674)
            ?: throw NullPointerException(Strings.decode(byteArrayOf()) + resources.getResourceName(2131231674))
        val rightIconView = ViewBindings.findChildViewById<AppCompatImageView>(this, 2131231772)
            ?: throw NullPointerException(Strings.decode(byteArrayOf()) + resources.getResourceName(2131231772))
        // The arguments are positional, so their order must match the binding's constructor:
        // title, left icon, left text, right text, divider, right icon.
        this.binding = SubsematelBinding(
            this,
            titleView,
            leftIconView,
            leftTextView,
            rightTextView,
            dividerView,
            rightIconView
        )
        // A view created in code with no attributes skips all styling. Its children keep their
        // layout defaults, and only the listeners below are attached.
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, ResourceIds.attrIdsB, 0, 0)
            // The finally block recycles the array even if one of the reads or setters throws.
            try {
                // When the title attribute is unset, getString returns null and the title is
                // cleared.
                titleView.text = typedArray.getString(12)
                titleView.setTextColor(
                    typedArray.getColor(
                        13,
                        ContextCompat.getColor(
                            titleView.getContext(),
                            2131034285
                        )
                    )
                )
                // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled
                // twice. The 18sp default is converted with the display metrics; on a screen with
                // a scaled density of 2 it becomes 36 px.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.textSizePx(14, 18f))
                AppUtils.applySystemTypeface(titleView)
                // These two helpers read positions 3 to 6 and 7 to 10 of the same array, so they
                // must run before the finally block recycles it.
                applyLeftAttributes(typedArray)
                applyRightAttributes(typedArray)
                // The divider stays hidden unless position 11 is explicitly true.
                dividerView.setVisibility(
                    if (typedArray.getBoolean(
                            11,
                            false
                        )
                    ) View.VISIBLE else View.GONE
                )
                dividerView.setBackgroundColor(
                    typedArray.getColor(
                        1,
                        ContextCompat.getColor(
                            dividerView.getContext(),
                            android.R.color.darker_gray
                        )
                    )
                )
                // The height defaults to 1 px and is truncated by toInt, so 1.7 becomes 1 and 0.5
                // becomes 0. The layout params are changed in place, during construction.
                dividerView.getLayoutParams().height = typedArray.getDimension(
                    2,
                    1f
                ).toInt()
                // The background is replaced only when position 0 holds a drawable; otherwise the
                // existing background stays.
                val drawable: Drawable? = typedArray.getDrawable(0)
                drawable?.let { background = it }
            } finally {
                typedArray.recycle()
            }
        }
        // The five listeners differ only in their index, 0 to 4, so each clickable child needs a
        // distinct value.
        leftIconView.setOnClickListener(ClickDispatcher(this, 0))
        rightTextView.setOnClickListener(ClickDispatcher(this, 1))
        rightIconView.setOnClickListener(ClickDispatcher(this, 2))
        leftTextView.setOnClickListener(ClickDispatcher(this, 3))
        titleView.setOnClickListener(ClickDispatcher(this, 4))
        titleView.setOnLongClickListener(LongClickListener(this))
    }

    /**
     * The icon falls back to a non-zero resource id when the attribute is unset, so the left icon
     * shows by default. A value of 0 hides it.
     */
    fun applyLeftAttributes(typedArray: TypedArray) {
        val iconResId = typedArray.getResourceId(3, 2131165580)
        val iconView = binding.iconView
        if (iconResId != 0) {
            iconView.setImageResource(iconResId)
            iconView.visibility = View.VISIBLE
        } else {
            iconView.visibility = View.GONE
        }
        val leftText = typedArray.getString(4)
        // The cast throws ClassCastException if binding.coverView is not an AppCompatTextView.
        val coverView = binding.coverView as AppCompatTextView
        if (leftText.isNullOrEmpty()) {
            coverView.visibility = View.GONE
            // Returning early means color and size at positions 5 and 6 are read only when text is
            // present.
            return
        }
        coverView.text = leftText
        coverView.visibility = View.VISIBLE
        coverView.setTextColor(
            typedArray.getColor(
                5,
                ContextCompat.getColor(coverView.getContext(), 2131034285)
            )
        )
        coverView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.textSizePx(6, 14f))
    }

    /**
     * The default here is 0, so unlike the left side the right icon stays hidden unless the
     * attribute sets it. The text branch works like the left one, using positions 8 to 10 and a
     * 14sp default.
     */
    fun applyRightAttributes(typedArray: TypedArray) {
        val rightIconResId = typedArray.getResourceId(7, 0)
        val rightIconView = binding.rightIconView as AppCompatImageView
        if (rightIconResId != 0) {
            rightIconView.setImageResource(rightIconResId)
            rightIconView.visibility = View.VISIBLE
        } else {
            rightIconView.visibility = View.GONE
        }
        val rightText = typedArray.getString(8)
        val rightTextView = binding.rightTextView
        if (rightText.isNullOrEmpty()) {
            rightTextView.visibility = View.GONE
            return
        }
        rightTextView.text = rightText
        rightTextView.visibility = View.VISIBLE
        rightTextView.setTextColor(
            typedArray.getColor(
                9,
                ContextCompat.getColor(rightTextView.getContext(), 2131034285)
            )
        )
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.textSizePx(10, 14f))
    }

    /** A text size attribute in pixels; [defaultSp] when the layout sets none. */
    private fun TypedArray.textSizePx(index: Int, defaultSp: Float) =
        getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultSp, resources.displayMetrics))

    /**
     * Only the text changes; the color and size set from attributes stay.
     */
    fun setTitle(title: String) {
        binding.titleView.text = title
    }

    /**
     * A non-zero id shows the icon, while 0 hides it. There is no fallback resource as in
     * applyLeftAttributes.
     */
    fun setLeftIcon(@DrawableRes icon: Int) {
        val iconView = binding.iconView
        if (icon != 0) {
            iconView.setImageResource(icon)
            iconView.visibility = View.VISIBLE
            return
        }
        iconView.visibility = View.GONE
    }

    /**
     * Empty text hides the view and leaves its old text in place. Color and size are never touched
     * here.
     */
    fun setLeftText(text: String) {
        val coverView = binding.coverView as AppCompatTextView
        if (text.isEmpty()) {
            coverView.visibility = View.GONE
            return
        }
        coverView.text = text
        coverView.visibility = View.VISIBLE
    }

    fun setRightIcon(@DrawableRes icon: Int) {
        val rightIconView = binding.rightIconView as AppCompatImageView
        if (icon != 0) {
            rightIconView.setImageResource(icon)
            rightIconView.visibility = View.VISIBLE
            return
        }
        rightIconView.visibility = View.GONE
    }

    /**
     * Mirrors setLeftText for the right text view: empty text hides it, and anything else is shown
     * as given.
     */
    fun setRightText(text: String) {
        val rightTextView = binding.rightTextView
        if (text.isEmpty()) {
            rightTextView.visibility = View.GONE
            return
        }
        rightTextView.text = text
        rightTextView.visibility = View.VISIBLE
    }
}
