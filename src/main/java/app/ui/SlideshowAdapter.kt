/*
 * Binds slideshow pages. Each item's ViewConfig supplies an icon and two text resources. When the
 * host context is a LifecycleOwner, an optional scene is loaded into the help view. The bottom
 * button and the page indicator are set from the position and the item count. altStyle chooses the
 * help layout and whether the button gets restyled.
 */
package app.ui

import ad.scene.AdSceneHelper.loadAndShow
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import app.text.Strings
import app.core.AppUtils.getColor as colorValue
import app.core.AppUtils.dpToPx
import app.core.AppUtils.getFormattedString as formatString
import com.zhpan.indicator.IndicatorView
import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar

class SlideshowAdapter(val altStyle: Boolean) : BaseItemAdapter() {
    override fun onCreateViewHolder(parent: Context, viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return SlideshowViewHolder(viewGroup)
    }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val holder = viewHolder as SlideshowViewHolder
        // A null item returns before anything is bound, so a recycled holder keeps its previous
        // content. A non-null item of another type fails the cast.
        val config = item as ViewConfig? ?: return
        val views = holder.binding
        // widthPx is used as the image resource, and heightPx and marginPx as the resources passed
        // to formatString.
        views.iconView.setImageResource(config.widthPx)
        views.titleView.text = formatString(config.heightPx)
        views.subtitleView.text =formatString(config.marginPx)
        // 宿主为 LifecycleOwner 时，按样式设置布局后加载并展示场景
        val context =  views.rootLayout.context
        if (context is LifecycleOwner) {
            config.scene?.let {
                // altStyle true selects view_help_notice_layout and false selects
                // view_popup_notice_style. The id is set on the help view before loadAndShow is
                // called with it.
                val viewGroup = if (altStyle) {
                    R.layout.view_help_notice_layout
                }  else {
                    R.layout.view_popup_notice_style
                }

                val helpView = (views.helpLayoutView as Turbimbar).apply {
                    this.layoutId = viewGroup
                }
                loadAndShow(context, it, helpView)
            }
        }


        val coverView = views.coverView as AppCompatTextView
        // Only the default style changes the button's padding, background and text colour. With
        // altStyle, the values from the layout stay as they are.
        if (!altStyle) {
            coverView.setPadding(dpToPx(8), 0, dpToPx(8), 0)
            coverView.setBackgroundResource(R.drawable.bg_gray_button)
            coverView.setTextColor(Color.parseColor(Strings.decode(byteArrayOf())))
        }
        // The last page shows slideshow_done and every other page shows slideshow_next. For
        // example, with 3 items, positions 0 and 1 read next and position 2 reads done.
        coverView.setText(if (position == itemCount - 1) {
            R.string.slideshow_done
        } else {
            R.string.slideshow_next
        })
        val itemCount = itemCount
        val indicatorView = views.indicatorView as IndicatorView
        indicatorView.setPageSize(itemCount)
        indicatorView.setCurrentPosition(position)
        // 4: 圆角矩形样式；0: 普通滑动模式
        indicatorView.setIndicatorStyle(4)
        indicatorView.setSlideMode(0)
        indicatorView.setSliderColor(
            colorValue(R.color.indicatorRoundRectNormalColor),
            colorValue(R.color.indicatorRoundRectCheckedColor)
        )
        // The slider is 6dp wide for normal pages and 18dp for the checked page. It is 6dp tall,
        // with 4dp gaps.
        indicatorView.setSliderWidth(dpToPx(6).toFloat(), dpToPx(18).toFloat())
        indicatorView.setSliderHeight(dpToPx(6).toFloat())
        indicatorView.setSliderGap(dpToPx(4).toFloat())
        // notifyDataChanged is called last, after every setter above has been applied.
        indicatorView.notifyDataChanged()
    }
}
