/*
 * Shows the view model's pages in a three-column grid, with a loading view and an empty-state view
 * whose action button selects the activity's first tab. createViewBinding must succeed before
 * initView reads binding. initData ties the pages, progress and message LiveData to callbacks on
 * this fragment. onResume asks the view model to refresh each time the screen comes back.
 */
package app.coroutine2

import fenteren.surgenc.advanndin.R
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import adapters.ConcatAdapterHolder as AdapterHelper
import app.analytics2.EventTracker
import app.ui.binding.ListScreenBinding as PageBinding
import app.core.StringPairBus as AppMessages
import app.core.AppUtils
import widget.SpacerAdapter as TypedDelegate
import com.google.android.material.tabs.TabLayout
import app.handler.ItemClickHandler
import app.ixdatra.ObserverAdapter
import app.text.Strings
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc

typealias PageListAdapter = ItemAdapterDelegate

class PageListFragment : BaseBindingFragment<PageBinding>() {
    /**
     * Set in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var adDelegate: PageListAdapter
    lateinit var concatAdapter: AdapterHelper
    /**
     * Built on first access by ViewModelInitializer with argument 0; if the result is not a
     * PageSyncViewModel, the cast throws ClassCastException.
     */
    val viewModel: PageSyncViewModel by lazy { ViewModelInitializer(this, 0).invoke() as PageSyncViewModel }

    override fun createViewBinding(inflater: LayoutInflater): ViewBinding {
        // Inflated without a parent, so no container supplies layout params here.
        val view = inflater.inflate(2131427463, null, false)
        // Every required child view is looked up; the id of the first missing one is reported.
        var id = 2131231133
        // Some views are only checked for presence; only the root, loadingView and recyclerView go
        // into the binding.
        if (ViewBindings.findChildViewById<Domesmanc>(view, 2131231133) != null) {
            id = 2131231208
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131231208) != null) {
                id = 2131231460
                val loadingView = ViewBindings.findChildViewById<Domesmanc>(view, 2131231460)
                if (loadingView != null) {
                    id = 2131231580
                    if (ViewBindings.findChildViewById<RecyclerView>(view, 2131231580) != null) {
                        id = 2131231805
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131231805)
                        if (recyclerView != null) {
                            // The root must be a ConstraintLayout, or the cast throws
                            // ClassCastException.
                            return PageBinding(view as ConstraintLayout, loadingView, recyclerView)
                        }
                    }
                }
            }
        }
        // id still holds the first lookup that returned null, so the message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(Strings.decode(byteArrayOf()) + resourceName)
    }

    override fun initData() {
        viewModel.pagesLiveData.observe(this, ObserverAdapter(8, FragmentCallback(this, 0)))
        viewModel.progressLiveData.observe(this, ObserverAdapter(8, FragmentCallback(this, 1)))
        AppMessages.pairs.observe(this, ObserverAdapter(8, FragmentCallback(this, 2)))
    }

    override fun initView() {
        // Returns quietly if the fragment has no activity, which leaves both lateinit adapters
        // unset.
        val activity = runCatching { requireActivity() }.getOrNull() ?: return
        val listAdapter = PageListAdapter()
        listAdapter.itemClickListener = ItemClickHandler(1, listAdapter, this)
        // The state view is turned on only while it is set up, then turned off again further down.
        listAdapter.setStateViewEnabled(true)
        adDelegate = listAdapter
        listAdapter.attachStateView(activity)
        adDelegate.stateView?.let { stateView ->
            stateView.findViewById<TextView>(2131231134).text = AppUtils.getString(2131820786)
            val actionView = stateView.findViewById<TextView>(2131231127)
            AppUtils.applySystemTypeface(actionView)
            actionView.text = AppUtils.getString(2131820918)
            // app.feed.ClickDispatcher's case 25 (out for good) inline: back to the main screen's first tab
            actionView.setOnClickListener {
                // runCatching swallows any failure from tracking or tab selection, so a click
                // never crashes the screen.
                runCatching {
                    EventTracker.track(Strings.decode(byteArrayOf()))
                    activity.findViewById<TabLayout>(R.id.tab_layout)?.getTabAt(0)?.select()
                }
            }
        }
        adDelegate.setStateViewEnabled(false)
        concatAdapter = AdapterHelper(adDelegate, null)
        // Retry builds a ViewModelInitializer with argument 1 and invokes it, discarding the
        // result.
        binding.loadingView.onRetryListener = { ViewModelInitializer(this, 1).invoke() }
        // The spacer adapter is added next to the page adapter inside the concatenated adapter.
        concatAdapter.addAdapter(TypedDelegate(16))
        binding.recyclerView.apply {
            adapter = concatAdapter.adapter
            layoutManager = QuickGridLayoutManager(activity, 3)
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.track(Strings.decode(byteArrayOf()))
        // This runs on every resume, not only on first display.
        viewModel.refresh()
    }
}
