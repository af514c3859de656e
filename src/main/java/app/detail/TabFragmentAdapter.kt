/*
 * Supplies a ViewPager2 with tab fragments from one of three sources: a banner detail fragment,
 * the main tab activity or a tab pager holder. Each secondary constructor records which source it
 * was given. Both the item count and fragment creation branch on that source's type and read its
 * tab or page list.
 */
package app.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.coroutine2.TabPagerFragment as TabSetHolder
import app.feed.FeedPageFragment
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity as MainTabActivity
import app.text.Strings

class TabFragmentAdapter private constructor(
    private val source: Any,
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    constructor(fragment: BannerDetailFragment, activity: FragmentActivity) : this(
        source = fragment,
        activity = activity
    )

    /**
     * The same activity serves both as the source and as the adapter's host.
     */
    constructor(activity: MainTabActivity, lifecycleOwner: MainTabActivity) : this(
        source = activity,
        activity = lifecycleOwner
    )

    constructor(viewModel: TabSetHolder, activity: FragmentActivity) : this(
        source = viewModel,
        activity = activity
    )

    override fun getItemCount(): Int {
        return when (source) {
            is BannerDetailFragment -> source.tabs.size
            is MainTabActivity -> source.tabs.size
            else -> (source as TabSetHolder).pages.size
        }
    }

    override fun createFragment(position: Int): Fragment {
        return when (source) {
            is BannerDetailFragment -> {
                // Builds the tab's fragment from the third component of its entry; if that throws
                // or is not a feed fragment, a plain feed page is used instead.
                val fragment = runCatching {
                    (source as BannerDetailFragment).tabs[position].third() as FeedBaseFragment
                }.getOrElse {
                    FeedPageFragment()
                }
                fragment.apply {
                    // Replaces any existing arguments with a bundle that carries the page
                    // position.
                    arguments = Bundle().apply {
                        putInt(Strings.decode(byteArrayOf()), position)
                    }
                }
            }

            is MainTabActivity -> source.tabs[position].third as Fragment
            else -> (source as TabSetHolder).pages[position].second as Fragment
        }
    }
}
