/*
 * Drives a collapsing header from AppBarLayout offset callbacks. Each new offset becomes a
 * progress fraction of the total scroll range, which fades the search icon and collapse bar,
 * re-aligns and pads the tab row, and grows a top padding. It also tells the main view model about
 * offset changes, loading-state changes at offset zero, and scroll direction. lastOffset holds the
 * previous callback's offset and is written last.
 */
package app.detail

import android.view.View
import app.core.AppUtils
import app.core.Status
import app.core.VisibilityTracker as VisibilityChecker
import app.holder.EmptyRegistry as AppLogger
import app.text.Strings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kotlin.math.abs

class AppBarOffsetListener(private val contentFragment: ContentFragment) : AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts at 0, so the first nonzero offset counts as leaving zero.
     */
    private var lastOffset = 0
    private val maxPadding = AppUtils.getMaxPadding()
    
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange = appBarLayout.totalScrollRange
        // A zero range would divide by zero below; returning here also leaves lastOffset
        // unchanged.
        if (totalScrollRange == 0) return
        
        if (lastOffset != verticalOffset) {
            contentFragment.mainViewModel.offsetEvents.postValue(Unit)
            // Example: range 200 and offset -190 give progress 0.95.
            val progress = abs(verticalOffset).toFloat() / totalScrollRange
            val binding = contentFragment.binding
            
            // The icon appears at 0.9 and fades in over the last tenth, so 0.95 gives alpha 0.5.
            val searchAlpha = if (progress >= 0.9f) (progress - 0.9f) / 0.1f else 0f
            binding.searchIcon.apply {
                visibility = if (progress >= 0.9f) View.VISIBLE else View.GONE
                alpha = searchAlpha
            }
            val targetGravity = if (progress >= 1f) TabLayout.GRAVITY_START else TabLayout.GRAVITY_CENTER
            val rightPadding = if (progress >= 1f) AppUtils.dpToPx(48) else 0
            binding.tabLayout.apply {
                // Assigning only on change keeps repeated callbacks from re-laying out the tabs.
                if (tabGravity != targetGravity) tabGravity = targetGravity
                if (paddingRight != rightPadding) {
                    val (left, top, _, bottom) = arrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
                    setPadding(left, top, rightPadding, bottom)
                }
            }
            binding.collapseBar.apply {
                // Fades out between 0 and 0.9 (0.45 gives 0.5), but stops taking clicks from 0.8.
                alpha = if (progress <= 0.9f) (0.9f - progress) / 0.9f else 0f
                isClickable = progress <= 0.8f
            }
            val paddingRatio = (progress - 0.8f) / 0.2f
            // Grows from 0 at progress 0.8 to maxPadding at 1, so 0.95 gives three quarters.
            val targetPadding = (maxPadding * paddingRatio.coerceIn(0f, 1f)).toInt()
            binding.paddingView.apply {
                if (paddingTop != targetPadding) {
                    setPadding(paddingLeft, targetPadding, paddingRight, paddingBottom)
                }
            }
            val isCollapsed = verticalOffset == 0
            val wasCollapsed = lastOffset == 0
            // Only crossing into or out of offset zero changes loadingState: true at zero, false
            // elsewhere.
            if (isCollapsed != wasCollapsed) {
                val viewModel = contentFragment.mainViewModel
                if (isCollapsed) {
                    viewModel.setState(viewModel.loadingState, true)
                } else {
                    viewModel.setState(viewModel.loadingState, false)
                }
            }
            contentFragment.navigator?.let {
                (it.target as VisibilityChecker).checkVisibility()
            }
        }
        
        // Runs on every callback, including ones with an unchanged offset.
        contentFragment.updateAutoScrollState()
        // Report the scroll direction only when the offset actually moved
        val offsetDelta = verticalOffset - lastOffset
        if (abs(offsetDelta) >= 1) {
            val scrollStatus = when {
                offsetDelta > 0 -> {
                    AppLogger.instance.log(Strings.decode(byteArrayOf()))
                    Strings.decode(byteArrayOf())
                    Status.UP
                }
                offsetDelta < 0 -> {
                    AppLogger.instance.log(Strings.decode(byteArrayOf()))
                    Strings.decode(byteArrayOf())
                    Status.DOWN
                }
                else -> Status.NONE
            }
            contentFragment.mainViewModel.postEvent(scrollStatus)
        }
        lastOffset = verticalOffset
    }
}
