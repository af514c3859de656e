package adkit

import ad.scene.AdScene
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

// the draw-ad list's entry: its scene (source), taken (loaded) and still to show (ready)
typealias CachedAd = ixdatra.SceneSlot

/** The page put between episodes before the promo ad: a message; a tap closes it. */
class AdPromptView(context: Context) : FrameLayout(context) {
    private val messageView = TextView(context).also {
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
    var units: List<AdScene> = emptyList()
    var onClosed: (() -> Unit)? = null

    init {
        setOnClickListener { onClosed?.invoke() }
    }

    fun setMessage(message: String) {
        messageView.text = message
    }

    fun bindAdUnits(vararg scenes: AdScene) {
        units = scenes.toList()
    }
}
