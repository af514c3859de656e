/*
 * Shows pages in a three-column grid from the activity-scoped view model, asking for a page on
 * initial data load and on the state view's retry. State codes drive the state view, each loaded
 * result goes to the item holder, and exposure visibility is then rechecked.
 */
package app.list2

import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc
import adapters.ListAdapter2
import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import app.core.AppUtils as CoreUtils
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import app.data.ErrorOutcome as Failure
import app.data.ValueOutcome as Success
import app.ui.binding.ListScreenBinding
import app.decoration.SpacingDecoration
import app.core.VisibilityTracker
import app.detail.ViewActionHandler
import app.drama.BaseNavigator
import app.feed.FilterChipAdapter
import app.handler.ItemClickHandler as PageClickHandler
import app.detail.ExposureHelper

/**
 * @describe 列表页
 */
class PageListFragment : BaseBindingFragment<ListScreenBinding>() {
    /**
     * Scoped to the activity, so every fragment of that activity asking for this type gets the
     * same instance.
     */
    private val viewModel: PageListViewModel by activityViewModels()
    private val stateHolder by lazy { FilterChipAdapter() }
    private var navigator: BaseNavigator? = null
    private val adapter by lazy { ListAdapter2(stateHolder, stateHolder.loadMoreRow) }

    fun refresh() {
        // An empty holder means nothing is shown yet, so the call is a refresh that restarts at
        // the first page; otherwise the next page is requested.
        val isRefresh = stateHolder.items.isEmpty()
        viewModel.loadPages(isRefresh)
    }

    override fun createViewBinding(inflater: LayoutInflater): ListScreenBinding {
        return ListScreenBinding.inflate(inflater)
    }

    override fun initView() {
        with(binding.list) {
            layoutManager = QuickGridLayoutManager(
                context,
                3
            )
            adapter = this@PageListFragment.adapter.combinedAdapter
            addItemDecoration(
                SpacingDecoration(
                    CoreUtils.dpToPx(8),
                    CoreUtils.dpToPx(8),
                    0
                )
            )
        }

        stateHolder.run {
            EMPTY_ENABLED = true
            attachContext(binding.rootLayout.context)
            onClickListener = PageClickHandler(13, this, this@PageListFragment)
        }

        // The returned navigator is kept so each data update can have its target recheck
        // visibility.
        navigator = ExposureHelper.attach(binding.list, ViewActionHandler(this, 2))
        binding.stateView.setOnRetryListener { refresh() }
    }

    override fun initData() {
        refresh()
    }

    override fun initObserver() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                0 -> {
                    // Loading shows only for an empty list, so loading further pages keeps current
                    // items on screen.
                    if (stateHolder.items.isEmpty()) binding.stateView.showLoading()
                }

                2 -> {
                    binding.stateView.hideLoading()
                }

                else -> {
                    // Any other code, such as a failure's error code or null, shows the no-more
                    // state if nothing is listed, otherwise calls loadFail on the holder.
                    if (stateHolder.items.isEmpty()) {
                        binding.stateView.setState(Domesmanc.STATE_NO_MORE)
                    } else stateHolder.loadFail()
                }
            }
        }

        viewModel.data.observe(viewLifecycleOwner) { wrapper ->
            when (wrapper) {
                is Success -> {
                    // value: the page's dramas; flag: whether more can follow
                    (wrapper.value as List<Any?>).run {
                        // A false flag means no page follows, so the items are submitted as the
                        // list's end.
                        if (!wrapper.flag) {
                            stateHolder.submitListEnd(this, null)
                        } else {
                            stateHolder.submitList(this, null)
                        }
                    }
                }

                is Failure -> {
                    // An empty list is submitted only when nothing is listed yet; existing items
                    // stay after a failed load.
                    if (stateHolder.items.isEmpty()) {
                        stateHolder.submitList(emptyList(), null)
                    }
                }

                else -> {}
            }
            (navigator?.target as VisibilityTracker?)?.checkVisibility()
        }
    }
}
