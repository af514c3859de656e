/*
 * Hosts a tab bar over a ViewPager with two pages and sends the activity-scoped view model's state
 * flow to a StateCollector. initView pushes the tabs below the status bar, installs the pager
 * adapter, attaches a TabLayoutMediator labelled from pages, then moves to pageIndex without
 * animation. pageIndex is restored in onViewCreated before super runs, so it is already set for
 * any setup the base class does there.
 */
package app.coroutine2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.core.AppUtils as CoreUtils
import app.detail.TabFragmentAdapter
import app.listing.ListFragment
import app.coroutine2.PageListFragment as IxdaTraListFragment
import app.ixdatra.StateCollector
import app.text.Strings
import app.ui.binding.TabPagerBinding
import mainscreen.MainViewModel as EventViewModel
import com.google.android.material.tabs.TabLayoutMediator
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import kotlinx.coroutines.launch

class TabPagerFragment : BaseBindingFragment<TabPagerBinding>() {

    private var tabMediator: TabLayoutMediator? = null

    private val viewModel: EventViewModel by activityViewModels()

    /**
     * The tab at position n is labelled with the string resource in pages[n].first.
     */
    val pages: List<Pair<Int, Fragment>> = listOf(
        R.string.ui_label_ixdatra to ListFragment().apply {
            arguments = Bundle()
        },
        R.string.ixdatra_title to IxdaTraListFragment()
    )
    /**
     * Defaults to the second tab, index 1.
     */
    private var pageIndex = 1

    override fun createViewBinding(inflater: LayoutInflater): TabPagerBinding {
        return TabPagerBinding.inflate(inflater)
    }

    override fun initObserver() {
        super.initObserver()
        val lifecycle = viewLifecycleOwner.lifecycle
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED and is cancelled when
            // it drops below that state.
            viewModel.stateFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(StateCollector(this@TabPagerFragment, 9))
        }
    }

    override fun initView() {
        // Push the tabs below the status bar
        (binding.tabs.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = CoreUtils.statusBarHeight()
            binding.tabs.layoutParams = it
        }
        binding.pager.adapter = TabFragmentAdapter(this, requireActivity())
        tabMediator = TabLayoutMediator(binding.tabs, binding.pager, true) { tab, position ->
            tab.setText(pages[position].first)
        }.apply {
            // The mediator is kept so that onDestroyView can detach it from the pager belonging to
            // the old view.
            attach()
        }
        // Passing false skips the smooth scroll, so the pager opens directly on the chosen page.
        binding.pager.setCurrentItem(pageIndex, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabMediator?.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a bundle this falls back to 1, but a bundle that lacks the key makes getInt
        // return 0, the first tab.
        pageIndex = savedInstanceState?.getInt(PAGE_INDEX_KEY) ?: 1
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        val PAGE_INDEX_KEY = Strings.decode(byteArrayOf())
    }
}
