/*
 * A bottom-anchored dialog that lists a media item's resolutions in a three-column grid. initView
 * wraps each resolution, flags the one that is identical to the current resolution, and hands the
 * list to a ResolutionAdapter. Picking an item dismisses the dialog first and then passes that
 * resolution to source.setCurrent.
 */
package app.resolution

import player.MediaInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import app.adapter.ResolutionAdapter
import app.data.ResolutionWrapper
import app.dialog.ResolutionSource
import fenteren.surgenc.advanndin.invipunc.BaseBindingDialog
import app.ui.binding.ImageTextListBinding

class ResolutionDialog(
    context: Context,
    private val title: String,
    private val subtitle: String,
    private val mediaInfo: MediaInfo,
    private val source: ResolutionSource
) : BaseBindingDialog<ImageTextListBinding>(context) {

    override fun dimAmount(): Float = 1f
    override fun getAnimationStyle(): Int = R.style.BottomToTopAnim

    override fun createViewBinding(): ImageTextListBinding {
        return ImageTextListBinding.inflate(LayoutInflater.from(context))
    }

    override fun windowGravity(): Int = Gravity.BOTTOM

    private var adapter: ResolutionAdapter? = null

    override fun initView() {
        binding.titleView.text = title
        binding.iconView.setOnClickListener { dismiss() }
        val selectedResolution = mediaInfo.current
        // The flag uses reference identity, so an entry that is equal to mediaInfo.current but is
        // a different object stays unflagged.
        val resolutions = mediaInfo.resolutions.map { resolution ->
            ResolutionWrapper(resolution).apply {
                TTEnable = resolution === selectedResolution
            }
        }
        binding.recyclerView.run {
            layoutManager = GridLayoutManager(this@ResolutionDialog.context, 3)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = ResolutionAdapter().apply {
                submitList(resolutions)
                onItemClick = { resolution ->
                    dismiss()
                    source.setCurrent(resolution)
                }
                // Inside run, the plain adapter assignment sets the RecyclerView's adapter, so
                // this line also stores the instance in the dialog's own field.
                this@ResolutionDialog.adapter = this
            }
        }
    }


}
