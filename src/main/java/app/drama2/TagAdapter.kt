package app.drama2

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapter.BaseEvent
import app.core.AppUtils
import app.data.ErrorState
import app.data.ErrorType
import app.data.SuccessState
import app.data.UiState
import app.layout.MarginParams
import app.result.ResultUnwrapper
import app.text.Strings as Decoder
import app.ui.widget.status.view.StatusLayout
import com.google.android.flexbox.FlexboxLayout

class TagAdapter : BaseEvent() {

    lateinit var tagSource: ProviderFactory
    lateinit var selectionHandler: ActivityStateHandler

    override fun createHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder =
        PageObserver(parent)

    override fun bindHolder(holder: RecyclerView.ViewHolder, data: Any?) {
        val pageHolder = holder as PageObserver
        val state = data as UiState?
        val binding = pageHolder.binding
        val statusLayout = binding.statusView as StatusLayout

        when (state) {
            is ErrorState -> {
                if (state.target == ErrorType.EMPTY) {
                    statusLayout.showEmpty()
                } else {
                    statusLayout.showError()
                }
            }
            is SuccessState -> statusLayout.showContent()
            else -> {}
        }

        statusLayout.setOnRetryListener { selectionHandler.updateActivityState() }

        val flexLayout = binding.firstView as FlexboxLayout
        flexLayout.removeAllViews()

        if (state != null) {
            @Suppress("UNCHECKED_CAST")
            val tags = ResultUnwrapper.unwrapItems(state) as List<TagItem>?
            tags?.forEach { source ->
                flexLayout.addView(TextView(requireContext()).apply {
                    text = Decoder.decode(byteArrayOf()) + source.label
                    textSize = 12f
                    maxLines = 1
                    gravity = Gravity.CENTER
                    setTextColor(AppUtils.resolveColor(R.color.txt_color))
                    setBackgroundResource(R.drawable.shape_topic6)
                    setPadding(AppUtils.dpToPx(8), 0, AppUtils.dpToPx(8), 0)
                    setOnClickListener { tagSource.updateItemData(source) }
                }, MarginParams(
                    AppUtils.dpToPx(22),
                ).apply {
                    setMargins(0, 0, AppUtils.dpToPx(8), AppUtils.dpToPx(8))
                })
            }
        }
    }
}
