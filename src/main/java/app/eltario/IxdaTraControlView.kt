/*
 * A custom control overlay for the PSSDK player that shows a title, a description and a seek bar
 * for each item. The SDK calls bindItemData and onProgressChanged. The view passes the bound
 * index, title taps and seek-bar releases on to three lambda properties that its owner replaces.
 * It hands itself to the bindItemData lambda as the ProgressListener, so progress updates come
 * back through onProgressChanged.
 */
package app.eltario

import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.bumptech.glide.PPOPP_2
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.IxdaTraFragment

class IxdaTraControlView(
    themeWrapper: ContextThemeWrapper,
) : FrameLayout(themeWrapper, null),
    PSSDK.IControlView,
    ProgressListener {
    // ServiceStateCallback's cases 5 and 6 (no-ops) inline: the callback waits on the background service
    var clickTitle: (IxdaTra) -> Unit = { }
    var onStopTrackingTouch: (Int) -> Unit = { }
    var bindItemData: (Int, ProgressListener) -> Unit = { _, _ -> }
    /**
     * Each lookup runs on first access without locking (LazyThreadSafetyMode.NONE), so these views
     * must only be touched from one thread.
     */
    private val titleLazy = lazy(LazyThreadSafetyMode.NONE, TextViewLookup(this, 0))
    private val descLazy = lazy(LazyThreadSafetyMode.NONE, TextViewLookup(this, 1))

    private val tvDesc: TextView get() = descLazy.value as TextView

    private val tvTitle: TextView get() {
        return titleLazy.value as TextView
    }

    /**
     * This initializer inflates the layout into this view, and it runs before init because Kotlin
     * runs initializers in declaration order.
     */
    private val seekBar: SeekBar =
        View.inflate(themeWrapper, 2131427390, this).findViewById(2131231082)

    init {
        setupSeekBarListener(seekBar)
    }

    override fun getControlViewType(): PSSDK.ControlViewType = PSSDK.ControlViewType.CUSTOM

    override fun bindItemData(fragment: IxdaTraFragment, item: IxdaTra, index: Int) {
        // The index and this listener go to the owner first, then both text views get the same
        // click handler for this item.
        bindItemData.invoke(index, this)
        // ClickHandler case 9 inline: a tap on the title or description opens the drama
        val clickHandler = View.OnClickListener {
            clickTitle(item)
            RudeendActivity.start(context, PPOPP_2.OOPPO(item))
        }
        tvTitle.setOnClickListener(clickHandler)
        tvDesc.setOnClickListener(clickHandler)
    }

    private fun setupSeekBarListener(seekBar: SeekBar) {
        // SeekBarListener case 5 inline: the position picked goes to onStopTrackingTouch
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) = this@IxdaTraControlView.onStopTrackingTouch(seekBar.progress)
        })
    }

    override fun onProgressChanged(progress: Int, max: Int) {
        // The max is changed only when it differs and is set before the progress, because
        // ProgressBar clamps the progress to the current max.
        if (seekBar.getMax() != max) {
            seekBar.setMax(max)
        }
        seekBar.setProgress(progress)
    }
}
