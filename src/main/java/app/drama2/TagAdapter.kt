/*
 * Renders a tag panel from a UiState. bindHolder sets the status view from the state and wires
 * retry to tagSource. It then rebuilds the flexbox with one chip per StatusInfo unwrapped from the
 * state, and each chip passes its entry to selectionHandler. Both lateinit fields must be assigned
 * before a retry or chip tap runs, or access throws UninitializedPropertyAccessException.
 */
package app.drama2

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fenteren.surgenc.advanndin.R
import app.adapter.BaseEvent
import app.core.AppUtils
import app.data.ErrorState
import app.data.ErrorType
import app.data.SuccessState
import app.data.UiState
import app.result.ResultUnwrapper
import app.text.Strings as Decoder
import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayout.LayoutParams as MarginParams

class TagAdapter : BaseEvent() {

    lateinit var tagSource: ProviderFactory
    lateinit var selectionHandler: ActivityStateHandler

    override fun createHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder =
        PageObserver(parent)

    override fun bindHolder(holder: RecyclerView.ViewHolder, data: Any?) {
        val pageHolder = holder as PageObserver
        val state = data as UiState?
        val binding = pageHolder.binding
        val statusLayout = binding.statusView

        when (state) {
            is ErrorState -> {
                // EMPTY maps to the no-more state, and every other error target shows the failed
                // state. A null or other state leaves the status view unchanged.
                if (state.target == ErrorType.EMPTY) {
                    statusLayout.setState(Domesmanc.STATE_NO_MORE)
                } else {
                    statusLayout.setState(Domesmanc.STATE_FAILED)
                }
            }
            is SuccessState -> statusLayout.setState(Domesmanc.STATE_COMPLETE)
            else -> {}
        }

        // a retry loads the tags again; a chip searches its tag
        statusLayout.onRetryListener = { tagSource.invoke() }

        val flexLayout = binding.firstView
        // Clearing first stops chips from piling up when a recycled holder is bound again.
        flexLayout.removeAllViews()

        // A null state, or a null list from unwrapItems, leaves the panel with no chips.
        if (state != null) {
            @Suppress("UNCHECKED_CAST")
            val tags = ResultUnwrapper.unwrapItems(state) as List<StatusInfo>?
            tags?.forEach { source ->
                flexLayout.addView(TextView(requireContext()).apply {
                    text = Decoder.decode(byteArrayOf()) + source.text
                    textSize = 12f
                    maxLines = 1
                    gravity = Gravity.CENTER
                    setTextColor(AppUtils.getColor(R.color.txt_color))
                    setBackgroundResource(R.drawable.shape_topic6)
                    setPadding(AppUtils.dpToPx(8), 0, AppUtils.dpToPx(8), 0)
                    setOnClickListener { selectionHandler(source) }
                }, MarginParams(
                    -2, AppUtils.dpToPx(22),
                ).apply {
                    // Right and bottom margins of 8 dp space the chips along a row and between
                    // wrapped rows.
                    setMargins(0, 0, AppUtils.dpToPx(8), AppUtils.dpToPx(8))
                })
            }
        }
    }
}
