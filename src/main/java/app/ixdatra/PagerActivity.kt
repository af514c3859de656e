/*
 * Hosts a vertical pager that repeats its drama items endlessly, fed by a PagesViewModel shared
 * across the activity. dramaItems replaces the adapter's list, each selected page is written back
 * as currentPosition, and loadState switches the filter view between success, loading and a
 * retryable error. pagerAdapter is lateinit and assigned in initView, so initView must run before
 * the observers in initData deliver data. The static player in IxdaTraFragment1 is released when
 * this fragment is destroyed.
 */
package app.ixdatra

import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.EventLogger
import app.text.Strings
import app.ui.binding.PagerBinding
import app.ui3.EventViewModel
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PagerActivity : BaseBindingFragment<PagerBinding>() {

    /**
     * The view model is scoped to the host activity, so other fragments in it share the same
     * instance; because it is lazy, the first access must come after the fragment is attached.
     */
    internal val sharedState: PagesViewModel by lazy {
        ViewModelProvider(requireActivity())[PagesViewModel::class.java]
    }

    private val viewModel: EventViewModel by activityViewModels()

    override fun createViewBinding(inflater: LayoutInflater): PagerBinding = PagerBinding.inflate(inflater)

    override fun finishLog(): Boolean = true

    internal lateinit var pagerAdapter: PagerFragmentAdapter

    override fun initView() {
        pagerAdapter = PagerFragmentAdapter(this)
        binding.pager.apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            adapter = pagerAdapter
            // ViewPager2 keeps up to three pages on each side of the current one alive.
            offscreenPageLimit = 3

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The adapter reports 0 pages when empty and Int.MAX_VALUE otherwise. The
                    // check prevents a remainder by zero, and for any page below Int.MAX_VALUE the
                    // stored value equals the raw page position.
                    val realPos = if (pagerAdapter.itemCount > 0) {
                        position % pagerAdapter.itemCount
                    } else 0
                    sharedState.setCurrentPosition(realPos)
                }
            })
        }
    }

    override fun initData() {
        super.initData()
        sharedState.dramaItems.observe(this) { data ->
            pagerAdapter.items.clear()
            pagerAdapter.items.addAll(data)
            // A full refresh is used because the page count jumps between 0 and Int.MAX_VALUE.
            pagerAdapter.notifyDataSetChanged()
        }
        sharedState.loadState.observe(this) { state ->
            when (state) {
                is LoadState.Success -> {
                    binding.pageFilter.show()
                }
                is LoadState.Loading -> {
                    binding.pageFilter.show(true)
                }
                is LoadState.Error -> {
                    binding.pageFilter.show(typeful = true, retry = true, text = state.msg)
                }
            }
        }
        binding.pageFilter.setOnRetryListener {
            sharedState.refresh(true)
        }
        lifecycleScope.launch {
            sharedState.currentPosition.collectLatest { position ->
                val items = pagerAdapter.items
                // The position is wrapped into the list, so position 12 with 5 items reads
                // items[2]. An empty list gives null rather than a division by zero.
                val sourceId = if (items.isEmpty()) null else items[position % items.size].sourceId
                android.util.Log.d("PagerActivity", "currentSourceId 👉 $sourceId")
            }
        }
        sharedState.refresh(true)
    }

    override fun onResume() {
        super.onResume()
        EventLogger.logEvent(Strings.decode(byteArrayOf()))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player lives in a static field, so it is released and cleared here.
        IxdaTraFragment1.player?.onDestroy()
        IxdaTraFragment1.player = null
    }


}
