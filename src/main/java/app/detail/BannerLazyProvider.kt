/*
 * Produces one lazily built value per index for the banner detail screen: a load trigger, the
 * enabled flag, the activity-shared feed ViewModel, a slide animator, a selection adapter or a
 * preloader. Every index past 4 yields the preloader.
 */
package app.detail

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import app.feed.DramaPreloader
import app.feed.SelectionAdapter
import com.ss.ttvideoengine.lifecycleScopeOf

class BannerLazyProvider(private val fragment: BannerDetailFragment, private val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                // Missing pager data counts as empty
                fragment.presenter.startLoad((fragment.binding.bannerPager.data ?: emptyList<Any>()).isEmpty())
                // Returns Unit because this branch only starts loading, yet the function must
                // still return Any.
                Unit
            }
            1 -> fragment.mainViewModel.enabledFlow.value
            2 -> ViewModelProvider(fragment.requireActivity()).get(FeedViewModel::class.java)
            // Slides the bottom container from 0 down by the pager height over 200 ms,
            // decelerating as it goes.
            3 -> ObjectAnimator.ofFloat(fragment.binding.bottomContainer, View.TRANSLATION_Y, 0f, fragment.getPagerHeight())
                .apply { duration = 200L; interpolator = DecelerateInterpolator() }
            4 -> SelectionAdapter(fragment.childFragmentManager)
            else -> {
                val lifecycleOwner = fragment.viewLifecycleOwner
                DramaPreloader(lifecycleScopeOf(byteArrayOf(), lifecycleOwner, lifecycleOwner)).apply { reset() }
            }
        }
    }
}
