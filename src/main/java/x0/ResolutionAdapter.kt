/*
 * Shows each available video definition as a label in an EpisodeViewHolder row and styles the
 * current one as selected; ResolutionDialog supplies the items as ResolutionWrapper objects.
 */
package x0

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.ttvideoengine.model.VideoRef
import app.core.AppUtils as CoreUtils
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import app.data.ResolutionWrapper

class ResolutionAdapter : BaseItemAdapter() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return EpisodeViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val viewHolder = holder as EpisodeViewHolder
        // A null item returns early and leaves the row as it was last bound.
        val resolutionWrapper = item as ResolutionWrapper? ?: return
        viewHolder.binding.label.also { textView ->
            textView.isSelected = resolutionWrapper.enabled
            if (resolutionWrapper.enabled) {
                CoreUtils.applySelectedStyle(textView)
            } else {
                CoreUtils.applyUnselectedStyle(textView)
            }
            textView.text = resolutionWrapper.resolution.toString(VideoRef.TYPE_VIDEO)
        }
    }
}
