/*
 * Adapter for a list's progress row. On attach, it makes the row span all columns of a staggered
 * grid and starts AppUtils rotation on the loading icon if the loading layout is visible. On
 * detach, it stops that rotation; setItemVisibilities toggles the row's four parts.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.core.AppUtils
import app.list.BaseRowAdapter
import app.ui.binding.ProfileRowBinding

/**
 * 列表进度项的适配器。
 */
class ProgressItemAdapter : BaseRowAdapter() {
    override fun onViewAttachedToWindow(holder: ProgressViewHolder) {
        super.onViewAttachedToWindow(holder)
        
        // 在瀑布流布局中让该项占满整行
        val layoutParams = holder.itemView.layoutParams
        // Other layout managers use other LayoutParams types, so this check leaves rows in those
        // lists untouched.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
        
        // 加载项可见时开始旋转加载图标
        if (holder.binding.loadingLayout.visibility == View.VISIBLE) {
            // Visibility is checked only at attach time, so setting showLoading to true on a row
            // that is already attached does not start the rotation.
            AppUtils.startRotation(holder.binding.loadingIcon)
        }
    }
    
    override fun onViewDetachedFromWindow(holder: ProgressViewHolder) {
        super.onViewDetachedFromWindow(holder)
        
        // 停止旋转
        AppUtils.stopRotation(holder.binding.loadingIcon)
    }
    
    /**
     * 设置 ProgressItemAdapter 的各个项表示
     */
    fun setItemVisibilities(
        binding: ProfileRowBinding,
        showHeader: Boolean = false,
        showLoading: Boolean = false,
        showFooter: Boolean = false,
        showCount: Boolean = false
    ) {
        // 设置头部项的可见性
        binding.headerText.visibility = if (showHeader) View.VISIBLE else View.GONE
        
        // 设置加载项的可见性
        binding.loadingLayout.visibility = if (showLoading) View.VISIBLE else View.GONE
        
        // 设置页脚项的可见性
        binding.footerView.visibility = if (showFooter) View.VISIBLE else View.GONE
        
        // 设置计数器项的可见性
        binding.countText.visibility = if (showCount) View.VISIBLE else View.GONE
    }
}
