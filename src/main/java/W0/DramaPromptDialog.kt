/*
 * Non-cancelable prompt dialog for a DramaItem that logs two analytics events when created and
 * wires a PromptClickListener to its arrow image. Callers assign host, item and countdownTimer
 * before the dialog is created. onCreate reads item for the logged parameters, and dismiss cancels
 * the timer.
 */
package W0

import android.content.Context
import android.os.Bundle
import fenteren.surgenc.advanndin.invipunc.BaseBindingDialog
import app.data.DramaItem
import databinding.PromptDialogBinding
import getViewPager.ActivityHolder
import analytics.Analytics as EventLogger
import app.text.Strings

class DramaPromptDialog(
    context: Context,
    theme: String,
    style: Int,
) : BaseBindingDialog<PromptDialogBinding>(context, theme, style) {

    var host: ActivityHolder? = null

    var item: DramaItem? = null

    var countdownTimer: PromptCountDownTimer? = null

    override fun initView() {
        // Back press and outside taps are disabled, so the dialog closes only through explicit
        // dismiss calls.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun widthRatio(): Float = 0.6667F

    override fun createViewBinding(
    ): PromptDialogBinding = PromptDialogBinding.inflate(
        layoutInflater
    )

    override fun dismiss() {
        super.dismiss()
        // The timer is cancelled after the window closes; a null timer is skipped.
        countdownTimer?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no item, the label and episode parameters are sent as empty strings rather than
        // left out.
        EventLogger.logEventWithParams(
            Strings.decode(byteArrayOf()),
            Strings.decode(byteArrayOf()) to "",
            Strings.decode(byteArrayOf()) to "",
            Strings.decode(byteArrayOf()) to (item?.sourceLabel() ?: ""),
            Strings.decode(byteArrayOf()) to (item?.episodeIndex?.toString() ?: "")
        )

        EventLogger.logEventWithParams(
            Strings.decode(byteArrayOf())
        )

        // Action 0 makes the listener log an event and dismiss the dialog without opening
        // anything.
        binding.arrowImage.setOnClickListener(
            PromptClickListener(
                this,
                0
            )
        )
    }

}
