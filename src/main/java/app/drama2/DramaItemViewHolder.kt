/*
 * Inflates the product_detail layout for one list row and resolves every child view it needs into
 * a ProductDetailBinding once, when the holder is built. A missing id throws a
 * NullPointerException naming that resource, so a broken layout fails when the holder is created
 * rather than later during binding.
 */
package app.drama2

import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ProductDetailBinding
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper
import app.text.Strings

class DramaItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    CommonHelper.inflate(
        parent,
        R.layout.product_detail,
        parent,
        false
    )
) {
    val binding: ProductDetailBinding = ProductDetailBinding(
        itemView as ConstraintLayout,
        lookup(R.id.coverImage),
        lookup(R.id.tagScroll),
        lookup(R.id.tagContainer),
        lookup(R.id.titleView),
        lookup(R.id.subtitleView),
        // footerScroll 只校验是否存在，不传入绑定
        lookup<LinearLayout>(R.id.footerLayout).also { lookup<HorizontalScrollView>(R.id.footerScroll) },
        lookup(R.id.dividerTop),
        lookup(R.id.shareIcon),
        lookup(R.id.dividerBottom)
    )

    /**
     * The cast is unchecked, so a wrong type argument for an id does not fail here; it fails with
     * ClassCastException where the returned view is used.
     */
    private fun <T : View> lookup(idRes: Int): T {
        @Suppress("UNCHECKED_CAST")
        return ViewBindings.findChildViewById(itemView, idRes) as T?
            ?: throw NullPointerException(Strings.decode(byteArrayOf()) + itemView.resources.getResourceName(idRes))
    }
}
