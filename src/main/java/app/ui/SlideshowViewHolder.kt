/*
 * Holds one slideshow page. The constructor inflates view_item_select_lang_item with the parent.
 * bindViews then looks up eight child views by id and builds the binding that the adapter reads.
 * If a view is missing, a NullPointerException naming its resource is thrown, so the layout and
 * these ids must stay in step. root_layout and indicator_view are only checked for presence. The
 * binding gets the inflated root plus six of the views.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.text.Strings
import app.ui.binding.MultiModeBinding as ViewItemSelectLangItemBinding
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper
import com.zhpan.indicator.IndicatorView
import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar

/** 幻灯片条目的 ViewHolder：填充布局并按固定顺序查找子视图生成绑定. */
class SlideshowViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    CommonHelper.inflate(parent, R.layout.view_item_select_lang_item, parent, false))
{
    /**
     * This runs during construction, after the super constructor has set itemView, so every lookup
     * happens once per holder and not on each bind.
     */
    val binding: ViewItemSelectLangItemBinding = bindViews(itemView)
    private fun bindViews(view: View): ViewItemSelectLangItemBinding {
        var v: View?
        // 依次查找子视图，第一个缺失的视图以其资源名抛出异常
        v = ViewBindings.findChildViewById(view, R.id.help_layout_view)
        // Each lookup also casts to a fixed widget type. A view of another type fails with
        // ClassCastException instead of the NullPointerException.
        val v0 = (v ?: throw NullPointerException(Strings.decode(byteArrayOf()) + view.resources.getResourceName(R.id.help_layout_view))) as Turbimbar

        v = ViewBindings.findChildViewById(view, R.id.icon_view)
        val v1 = (v ?: throw NullPointerException(Strings.decode(byteArrayOf()) + view.resources.getResourceName(R.id.icon_view))) as AppCompatImageView

        // root_layout is only required to exist. The binding's root is the inflated view itself,
        // cast to ConstraintLayout.
        v = ViewBindings.findChildViewById(view, R.id.root_layout)
        (v ?: throw NullPointerException(Strings.decode(byteArrayOf()) + view.resources.getResourceName(R.id.root_layout))) as ConstraintLayout

        v = ViewBindings.findChildViewById(view, R.id.title_view)
        val v3 = (v ?: throw NullPointerException(Strings.decode(byteArrayOf()) + view.resources.getResourceName(R.id.title_view))) as AppCompatTextView

        // indicator_view must be present but is not stored. view_indicator, found below, is the
        // indicator passed to the binding.
        v = ViewBindings.findChildViewById(view, R.id.indicator_view)
        (v ?: throw NullPointerException(Strings.decode(byteArrayOf()) + view.resources.getResourceName(R.id.indicator_view))) as IndicatorView

        v = ViewBindings.findChildViewById(view, R.id.subtitle_view)
        val v5 = (v ?: throw NullPointerException(Strings.decode(byteArrayOf()) + view.resources.getResourceName(R.id.subtitle_view))) as AppCompatTextView

        v = ViewBindings.findChildViewById(view, R.id.cover_view)
        val v6 = (v ?: throw NullPointerException(Strings.decode(byteArrayOf()) + view.resources.getResourceName(R.id.cover_view))) as AppCompatTextView

        v = ViewBindings.findChildViewById(view, R.id.view_indicator)
        val v7 = (v ?: throw NullPointerException(Strings.decode(byteArrayOf()) + view.resources.getResourceName(R.id.view_indicator))) as IndicatorView
        // The arguments are, in order: root, help view, icon, title, subtitle, cover and
        // view_indicator. Reordering them would assign views to the wrong slots.
        return ViewItemSelectLangItemBinding(
            view as ConstraintLayout, v0, v1,
            v3, v5,
            v6, v7
        )
    }
}
