/*
 * Frame layout that inflates a fixed layout into itself, then lets a caller hand a callback to the
 * first BaseConfigView child, after an optional helpCallback has seen it. It also picks a layout
 * resource per AdType and drops helpCallback when detached.
 */
package ad.scene

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ixdatra.actions.AdType
import app.views.findChildViews

/**
 * Контейнер, инфлейтящий свою разметку и передающий коллбэк
 * первому дочернему [BaseConfigView].
 */
open class HelpLayoutView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * The JVM setter is renamed because the explicit setLayoutId below would clash with the
     * generated setter's signature.
     */
    @set:JvmName("assignLayoutId")
    var layoutId: Int = 2131427395
    private val fallbackLayoutId: Int = 2131427394

    var helpCallback: ((BaseConfigView) -> Unit)? = null

    init {
        // Runs at construction, so child views exist before applyCallbackToFirst searches them.
        LayoutInflater.from(context).inflate(2131427622, this, true)
    }

    /**
     * With no matching child it returns at once and nothing is invoked; otherwise helpCallback
     * sees the view before its c is replaced.
     */
    fun applyCallbackToFirst(callback: () -> Unit) {
        val wrapper = findChildViews(this).firstOrNull() ?: return
        helpCallback?.invoke(wrapper)
        wrapper.c = callback
    }

    /**
     * Only PRIMARY gets layoutId, which setLayoutId can change; every other type gets
     * fallbackLayoutId.
     */
    fun layoutFor(adType: AdType): Int = when (adType) {
        AdType.PRIMARY -> layoutId
        else -> fallbackLayoutId
    }

    val btnId: Int
        get() = 0

    val exSwitch: Boolean
        get() = false

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After reattaching, setHelp must be called again or applyCallbackToFirst only sets c.
        helpCallback = null
    }

    fun setHelp(callback: (BaseConfigView) -> Unit) {
        helpCallback = callback
    }

    fun setLayoutId(id: Int) {
        layoutId = id
    }

    companion object {
        @JvmStatic
        fun checkAdType(adType: AdType) {
            adType.ordinal
        }
    }
}
