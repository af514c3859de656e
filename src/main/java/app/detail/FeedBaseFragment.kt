/*
 * Base class for feed list screens. Subclasses supply the content adapter, layout manager,
 * first-page load and state LiveData. This class puts that adapter ahead of a progress row in one
 * holder, attaches it to the RecyclerView, and observes the shared FeedViewModel. Scroll deltas
 * add up in scrollY, which is saved and restored with the instance state. scrollY also becomes a
 * header color stored in the view model's alphaLive, at the slot for tabIndex. initView must run
 * before anything reads adapterState. onDestroyView detaches the visibility checker that initView
 * attached.
 */
package app.detail

import com.ss.ttvideoengine.lifecycleScopeOf

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapters.ConcatAdapterHolder as AdapterSpec
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import analytics.Analytics
import app.core.AppUtils as CoreUtils
import app.core.DramaHelper
import app.core.VisibilityTracker as VisibilityChecker
import app.data.DramaItem
import app.drama.BaseNavigator
import app.ixdatra.ObserverAdapter
import mainscreen.MainViewModel as EventViewModel
import app.text.Strings
import app.ui.binding.ListItemBinding2
import app.ui2.ProgressItemAdapter
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc
import kotlinx.coroutines.launch
import kotlin.math.min
import ui.ItemSpacing

/** 信息流 Fragment 基类 */
abstract class FeedBaseFragment() :
    BaseBindingFragment<ListItemBinding2>() {

    /**
     * onScrollChanged clears this after posting its runnable, so that runnable is posted once
     * unless something sets the flag back to true.
     */
    var needFirstAutoShow = true // 列表位于顶部时只执行一次

    val columnCount = lazy { ItemSpacing(80) } // ProviderFactory case 5 inline
    /**
     * Total of the deltas passed to updateHeaderAlpha, not the RecyclerView's own offset. It is
     * restored in onCreate and written in onSaveInstanceState.
     */
    var scrollY = 0 // 滚动距离
    /**
     * The value is read as a Number. It picks the analytics event in onResume and the alphaLive
     * slot in updateHeaderAlpha.
     */
    val tabIndex = lazy<Any>(FragmentLazyProvider(this, 0))
    /**
     * getViewModel casts this value to FeedViewModel, so any other type throws ClassCastException
     * there.
     */
    val feedViewModelLazy = lazy<Any>(FragmentLazyProvider(this, 1))
    /**
     * Assigned in initView. Reading it earlier, as loadMoreRow does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapterState: AdapterSpec
    /**
     * Nothing is created until the value is first read. Then the store, factory and extras come
     * from the three producers, each result cast to the type ViewModelLazy expects.
     */
    val mainViewModel = ViewModelLazy(
        EventViewModel::class,
        { ActivityStoreProvider(this, 0)() as ViewModelStore },
        { ActivityFactoryLambda(this)() as ViewModelProvider.Factory },
        { ActivityStoreProvider(this, 1)() as CreationExtras }
    )
    /**
     * Set in initView. onDestroyView expects its target to be a VisibilityChecker.
     */
    @JvmField var scrollHandle: BaseNavigator? = null

    /**
     * The adapter that initView places ahead of the progress row.
     */
    abstract fun createAdapterSpec(): BaseItemAdapter
    abstract fun createLayoutManager(context: Context): RecyclerView.LayoutManager
    abstract fun loadInitialPage()
    abstract fun provideStateLiveData(): MutableLiveData<String?>
    abstract fun setupAdapter()
    /**
     * Called after setupAdapter with the finished holder, before the RecyclerView receives its
     * adapter.
     */
    abstract fun onAdapterReady(adapterSpec: AdapterSpec)

    open fun findItemAt(position: Int): DramaItem? = null

    open fun initialOffset(): Int = 0

    /** 点击剧集，打开详情，并上报 */
    fun openDrama(position: Int, item: DramaItem) {
        // The event is tracked even when the fragment has no context, and no activity is then
        // started.
        DramaHelper.trackEvent(
            Strings.decode(
                byteArrayOf()
            ), position, item
        )
        context?.let { RudeendActivity.start(it, item.sourceId) }
    }

    fun getViewModel(): FeedViewModel = feedViewModelLazy.value as FeedViewModel

    /** The load-more row appended after the cards. */
    fun loadMoreRow() = adapterState.concatAdapter.adapters.firstNotNullOfOrNull { it as? ProgressItemAdapter }

    /**
     * Each required child is looked up in turn, and id follows the lookup. The first missing
     * view's id is the one named in the exception. The two ConstraintLayout children are checked
     * for presence only and are not kept in the binding.
     */
    final override fun createViewBinding(inflater: LayoutInflater): ListItemBinding2 {
        val view = inflater.inflate(2131427442, null, false)
        var id = 2131231008
        if ((ViewBindings.findChildViewById(view, 2131231008) as ConstraintLayout?) != null) {
            id = 2131231088
            if ((ViewBindings.findChildViewById(view, 2131231088) as ConstraintLayout?) != null) {
                id = 2131231460
                val stateView = ViewBindings.findChildViewById(view, 2131231460) as Domesmanc?
                if (stateView != null) {
                    id = 2131231805
                    val recyclerView = ViewBindings.findChildViewById(view, 2131231805) as RecyclerView?
                    if (recyclerView != null) {
                        // The root is cast to ConstraintLayout. Any other root type throws
                        // ClassCastException.
                        return ListItemBinding2(view as ConstraintLayout, stateView, recyclerView)
                    }
                }
            }
        }
        // id now holds the first child that was not found. Example: if both layouts exist but the
        // state view is missing, the name comes from the third id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(Strings.decode(byteArrayOf()) + resourceName)
    }

    /**
     * The first page is requested before loadingLive is observed. The observer uses
     * viewLifecycleOwner, so this needs the view to exist.
     */
    override fun initData() {
        super.initData()
        loadInitialPage()
        val data = getViewModel().loadingLive
        data.observe(viewLifecycleOwner, ObserverAdapter(2, FragmentObserverAction(this, 0)))
    }

    override fun initView() {
        // The order matters here. The holder is built and passed to setupAdapter and
        // onAdapterReady before the RecyclerView gets the adapter.
        val contentAdapter = createAdapterSpec()
        val vhStateVhFooter = ProgressItemAdapter().apply { this.actionListener = RetryAction(this@FeedBaseFragment) }
        // The progress row is appended after the content adapter, so it always follows the cards.
        this.adapterState = AdapterSpec(contentAdapter).apply { append(vhStateVhFooter) }
        setupAdapter()
        onAdapterReady(adapterState)
        this.binding.recyclerView.apply {
            adapter = adapterState.adapter
            layoutManager = createLayoutManager(context)
            addOnScrollListener(FragmentScrollListener(this@FeedBaseFragment))
        }
        // This runs in the fragment's lifecycleScope and is not tied to the view. The launch below
        // is given the view lifecycle owner instead.
        lifecycleScope.launch { LifecycleRepeatLambda(this@FeedBaseFragment)() }
        val viewLifecycleOwner = viewLifecycleOwner
        lifecycleScopeOf(byteArrayOf(), viewLifecycleOwner, viewLifecycleOwner)
            .launch { ViewLifecycleCollectLambda(this@FeedBaseFragment)() }
        binding.stateView.onRetryListener = { FragmentLazyProvider(this, 2)() }
        provideStateLiveData().observe(this.viewLifecycleOwner, ObserverAdapter(2, FragmentObserverAction(this, 1)))
        // onDestroyView removes the listener this attaches and clears its visible positions.
        scrollHandle = ExposureHelper.attach(binding.recyclerView, ViewActionHandler(this, 1))
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state, or no such key, getInt yields 0, so scrolling starts from the top.
        scrollY = savedInstanceState?.getInt(Strings.decode(byteArrayOf())) ?: 0
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(Strings.decode(byteArrayOf()), scrollY)
    }

    /**
     * The listener is removed and positions are cleared so the checker keeps nothing from the old
     * view once the view is rebuilt. scrollHandle itself is not reset here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val handle = scrollHandle
        if (handle != null) {
            val checker = handle.target as VisibilityChecker
            checker.recyclerView.removeOnScrollListener(checker.scrollListener)
            checker.visiblePositions.clear()
        }
    }

    final override fun onResume() {
        super.onResume()
        // Tabs 0 to 5 each log their own event. Any other index returns without logging.
        val eventName = when ((this.tabIndex.value as Number).toInt()) {
            0 -> Strings.decode(byteArrayOf())
            1 -> Strings.decode(byteArrayOf())
            2 -> Strings.decode(byteArrayOf())
            3 -> Strings.decode(byteArrayOf())
            4 -> Strings.decode(byteArrayOf())
            5 -> Strings.decode(byteArrayOf())
            else -> return
        }
        Analytics.logEvent(eventName)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A delta of 0 leaves scrollY unchanged, so the color comes from the restored offset.
        updateHeaderAlpha(0) // 初始触发一次以设置颜色
    }

    /** 列表位于顶部时执行一次首次动作 */
    fun onScrollChanged() {
        // Both conditions must hold. The post defers the runnable until after the current message.
        if (binding.recyclerView.scrollY == 0 && needFirstAutoShow) {
            needFirstAutoShow = false
            binding.recyclerView.post(ScrollRunnable(this, 1))
        }
    }

    /** 根据滚动偏移更新颜色透明度 */
    fun updateHeaderAlpha(scrollDy: Int) {
        // scrollY must stay at 0 or above, because a negative alpha would make setAlphaComponent
        // reject the value.
        scrollY += scrollDy
        val alpha =
            min(scrollY.toFloat() / CoreUtils.dpToPx(158), 1f)
        val baseColor = CoreUtils.getColor(2131034953)
        val color = ColorUtils.setAlphaComponent(baseColor, (0.9f * alpha * 255).toInt())
        val position = (this.tabIndex.value as Number).toInt()
        val data = this@FeedBaseFragment.getViewModel().alphaLive
        val array = data.value
        // If alphaLive holds no array, nothing is stored. Otherwise the same array is changed in
        // place and set again, on the main thread, so observers are notified.
        if (array != null) {
            array.put(position, color)
            data.setValue(array)
        }
    }

}
