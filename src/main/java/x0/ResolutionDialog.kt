/*
 * Shows a full-width bottom sheet listing a video's supported definitions in a three-column grid,
 * with the current one marked. initView wraps each definition from playInfo and hands the list to
 * a ResolutionAdapter; a tap closes the sheet and passes the chosen definition to onSelect.
 */
package x0

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import app.ui.binding.ImageTextListBinding
import com.bytedance.sdk.ixdatra.api.PSSDK
import fenteren.surgenc.advanndin.invipunc.BaseBindingDialog
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import app.data.ResolutionWrapper

class ResolutionDialog(
    context: Context,
    val title: String,
    val subtitle: String,
    val playInfo: PSSDK.VideoPlayInfo,
    val onSelect: (Any) -> Unit,
) :
    BaseBindingDialog<ImageTextListBinding>(context) {

    /**
     * Set only in initView, so reading it before then throws.
     */
    lateinit var resolutionAdapter: ResolutionAdapter

    override fun widthRatio() = 1f

    override fun windowGravity() = Gravity.BOTTOM

    override fun getAnimationStyle() = 2131886086

    override fun initView() {
        val imageTextListBinding = binding as ImageTextListBinding
        // app.feed.ClickDispatcher case 28: the close icon dismisses the sheet
        imageTextListBinding.iconView.setOnClickListener { dismiss() }
        imageTextListBinding.titleView.text = title
        val playInfo = playInfo
        val currentResolution = playInfo.currentResolution
        // A wrapper is enabled only when its definition equals currentResolution, which marks that
        // row as selected.
        val wrapper = playInfo.supportResolutions.map {
            ResolutionWrapper(it).also { item ->
                item.enabled = it == currentResolution
            }
        }
        resolutionAdapter = ResolutionAdapter().also {
            it.setItems(wrapper)
            // a tap picks the definition and closes the sheet
            it.itemClickListener = BaseItemAdapter.OnItemClickListener { adapter, _, position ->
                dismiss()
                onSelect((adapter.items[position] as ResolutionWrapper).resolution)
            }
        }

        imageTextListBinding.listView.layoutManager = GridLayoutManager(
            imageTextListBinding.listView.context,
            3,
        )
        imageTextListBinding.listView.also {
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        imageTextListBinding.listView.adapter = resolutionAdapter
    }

    /**
     * initView casts binding to ImageTextListBinding, and that cast holds because this method
     * creates that binding.
     */
    override fun createViewBinding(): ViewBinding {
        return ImageTextListBinding.inflate(LayoutInflater.from(context))
    }
}
