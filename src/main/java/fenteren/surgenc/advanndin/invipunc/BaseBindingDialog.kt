/*
 * Base dialog whose onCreate creates the binding and sets its root as the content. It then sizes
 * and places the window from the overridable ratio, gravity, dim and animation hooks and makes the
 * window background transparent. Only then does it call initView, so subclasses can use binding
 * there.
 */
package fenteren.surgenc.advanndin.invipunc

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's dialogs: shows the binding's root in a window sized by widthRatio/heightRatio of the screen
 * (0: wrap content), placed by windowGravity, with dimAmount and getAnimationStyle; then runs initView.
 */
abstract class BaseBindingDialog<VB : ViewBinding>(
    context: Context,
    val name: String? = null,
    val flags: Int = 0,
) : AppCompatDialog(context) {

    lateinit var binding: VB

    abstract fun createViewBinding(): ViewBinding

    open fun initView() {}

    open fun widthRatio(): Float = 0f

    open fun heightRatio(): Float = 0f

    open fun windowGravity(): Int = Gravity.CENTER

    open fun dimAmount(): Float = 0.6f

    open fun getAnimationStyle(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        binding = createViewBinding() as VB
        setContentView(binding.root)
        window?.let { window ->
            val metrics = context.resources.displayMetrics
            // A ratio above 0 is a share of the screen width in pixels, truncated. For example,
            // 0.8 on a 1080-pixel-wide screen gives 864. Zero or a negative value means wrap
            // content.
            val width = widthRatio().let { if (it > 0f) (metrics.widthPixels * it).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT }
            val height = heightRatio().let { if (it > 0f) (metrics.heightPixels * it).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT }
            window.setLayout(width, height)
            window.setGravity(windowGravity())
            window.setDimAmount(dimAmount())
            // An animation style of 0 keeps the window's default animations.
            if (getAnimationStyle() != 0) window.setWindowAnimations(getAnimationStyle())
            // The transparent window background lets the root layout's own background and shape
            // show through.
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        initView()
    }
}
