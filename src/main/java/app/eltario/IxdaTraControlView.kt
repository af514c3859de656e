package app.eltario

import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.ixdatra.ClickHandler
import app.ixdatra.SeekBarListener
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
    private val titleLazy = lazy(LazyThreadSafetyMode.NONE, TextViewLookup(this, 0))
    private val descLazy = lazy(LazyThreadSafetyMode.NONE, TextViewLookup(this, 1))

    private val tvDesc: TextView get() = descLazy.value as TextView

    private val tvTitle: TextView get() {
        return titleLazy.value as TextView
    }

    private val seekBar: SeekBar =
        View.inflate(themeWrapper, 2131427390, this).findViewById(2131231082)

    init {
        setupSeekBarListener(seekBar)
    }

    override fun getControlViewType(): PSSDK.ControlViewType = PSSDK.ControlViewType.CUSTOM

    override fun bindItemData(fragment: IxdaTraFragment, item: IxdaTra, index: Int) {
        bindItemData.invoke(index, this)
        val clickHandler = ClickHandler(9, this, item)
        tvTitle.setOnClickListener(clickHandler)
        tvDesc.setOnClickListener(clickHandler)
    }

    private fun setupSeekBarListener(seekBar: SeekBar) {
        seekBar.setOnSeekBarChangeListener(SeekBarListener(this, 5))
    }

    override fun onProgressChanged(progress: Int, max: Int) {
        if (seekBar.getMax() != max) {
            seekBar.setMax(max)
        }
        seekBar.setProgress(progress)
    }
}
