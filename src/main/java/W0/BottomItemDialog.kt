/*
 * Bottom-anchored dialog that shows the label of the first subscribed item and closes itself once
 * the subscription list becomes empty. initView starts a collector on the dialog's lifecycle scope
 * and wires two click listeners that forward to a PopupCallback. The callback is set through
 * setCallback. The job handle is shared by dismiss and onStop, so collection stops on whichever of
 * them runs first.
 */
package W0

import android.content.Context
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import fenteren.surgenc.advanndin.invipunc.BaseBindingDialog
import app.data.DramaItem
import data.SubscribeRepository
import app.ui.binding.TextPairItemBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BottomItemDialog(context: Context) : BaseBindingDialog<TextPairItemBinding>(
    context, null, 6
) {
    private var job: Job? = null
    private var callback: PopupCallback? = null

    override fun initView() {
        job = lifecycleScope.launch {
            // Each emission replaces the label. Only a DramaItem yields text; any other item type
            // shows an empty string.
            SubscribeRepository.getAllSubscribeItem().collect {
                if (it.isNotEmpty()) {
                    it.firstOrNull()?.let { item ->
                        val text = when (item) {
                            is DramaItem -> item.sourceLabel()
                            else                  -> ""
                        }
                        binding.valueText.text = text
                    }
                } else {
                    dismiss()
                }
            }
        }

        binding.let {
            // The callback is read at click time, so setCallback may be called after initView.
            // With no callback set, both clicks do nothing.
            it.valueText.setOnClickListener { callback?.onClickItem() }
            it.actionView.setOnClickListener { callback?.onClickClose() }
        }
    }

    fun setCallback(calback: PopupCallback) {
        this.callback = calback
    }

    override fun createViewBinding(): TextPairItemBinding = TextPairItemBinding.inflate(layoutInflater)
    /**
     * 11 / 12F is float division, giving about 0.917 of the width.
     */
    override fun widthRatio(): Float = 11 / 12F
    override fun windowGravity(): Int = Gravity.BOTTOM

    override fun dismiss() {
        // The job is cancelled here and again in onStop. Cancelling an already cancelled Job has
        // no effect, so both paths can run.
        job?.cancel()
        super.dismiss()
    }

    override fun onStop() {
        super.onStop()
        job?.cancel()
    }

}
