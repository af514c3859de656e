/*
 * A home-screen fragment that builds a looping banner carousel, a horizontal tag strip and a
 * tabbed content pager, then keeps them in sync with a feed view model. LiveData from the
 * presenter reaches the views through FunctionObserver wrappers that call FragmentCallback
 * selectors, while several collectors run in the view lifecycle scope. When the banner selection
 * changes, onItemSelected clears the preload view model and submits the newly selected item;
 * autoScrollTick moves the banner forward only while it is more than a quarter visible.
 * onDestroyView detaches exposure tracking and preloading, since those outlive the view otherwise.
 */
package app.detail

import feed.FeedPage
import list.ListPage
import dramas.DramaListPage
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import fenteren.surgenc.advanndin.irrndou.ratonfus.Unitat
import app.action.BannerActions
import app.analytics2.AnalyticsLogger as EventTracker
import app.ixdatra.ObserverAdapter as FunctionObserver
import app.common.PageClickAdapter
import app.core.AppUtils as AppContextHolder
import app.core.VisibilityTracker as ExposureHelper
import app.core.GlobalEvents
import app.core.AppUtils as UiUtils
import app.core.ViewUtils
import app.data.DramaItem
import app.decoration.SpacingDecoration
import app.drama.BaseNavigator
import mainscreen.MainViewModel as EventViewModel
import app.pager.ViewPagerUtils
import app.eltario.PlayStore
import app.feed.DramaPreloader
import app.feed.SelectionAdapter
import app.preload.PreloadRegistry
import drama.player.PreloadItem as PreloadRequest
import drama.player.PreloadViewModel
import prefs.PrefDelegates
import D0.EventChannel
import com.google.android.material.tabs.TabLayoutMediator as PagerTabMediator
import app.text.Strings
import app.detail.ExposureHelper as ExposureTracking
import app.ui.binding.MainBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The view is inflated as MainBinding; every view reference below goes through binding.
 */
class ContentFragment : BaseBindingFragment<MainBinding>() {

    /**
     * Built on first read of presenter, and the getter casts the value, so the task with selector
     * 2 must yield a FeedViewModel or the first read throws ClassCastException.
     */
    private val presenterLazy = lazy(FragmentTask(this, 2))

    /** The home feed's view model (the helpers' name for it). */
    val presenter: FeedViewModel get() = presenterLazy.value as FeedViewModel

    /* ---------- ViewModels ---------- */
    private val mainViewModelLazy = activityViewModels<EventViewModel>()

    val mainViewModel: EventViewModel get() = mainViewModelLazy.value

    private val listViewModel = viewModels<PreloadViewModel>()

    /**
     * Fragment-scoped, unlike mainViewModel and stateViewModel, which are shared with every
     * fragment of the same activity.
     */
    fun getListViewModel(): PreloadViewModel = listViewModel.value

    /**
     * Left as the lazy itself, so callers read pagerViewModel.value; both onItemSelected and
     * autoScrollTick restart its job.
     */
    val pagerViewModel = viewModels<PagerViewModel>()

    private val stateViewModelLazy = activityViewModels<EventChannel>()

    val stateViewModel: EventChannel get() = stateViewModelLazy.value

    init {
        PrefDelegates.preference(false, Strings.decode(byteArrayOf()))
    }

    /* ---------- Constants ---------- */

    /** 分页标签定义 */
    // InstanceFactory (app.detail.ProviderFactory, Java: it can't see the pages' Kotlin names) cases 1-4 run inline
    val tabs = arrayOf(
        Triple(2131820758, Strings.decode(byteArrayOf()), { FeedPage() }),
        Triple(2131820604, Strings.decode(byteArrayOf()), { ListPage() }),
        Triple(2131820771, Strings.decode(byteArrayOf()), { DramaListPage() }),
    )

    /**
     * Public and never cast here; its value is created only when some caller first reads it.
     */
    val pageTracker = lazy(FragmentTask(this, 3))

    /* ---------- Utils ---------- */
    private val bannerController = lazy(FragmentTask(this, 4))
    /**
     * The lazy builds the adapter once; the cast runs on each call and expects a SelectionAdapter.
     */
    fun getBannerController(): SelectionAdapter = bannerController.value as SelectionAdapter

    private val playerHelper = lazy(FragmentTask(this, 5))
    /**
     * The same DramaPreloader is passed to submitItems in onItemSelected and is cancelled in
     * onDestroyView.
     */
    fun getPresenterHelper(): DramaPreloader = playerHelper.value as DramaPreloader

    /**
     * Created on first access in initView, where it becomes the tag list adapter.
     */
    private val tabAdapter = lazy { ImageItemAdapter() }

    /* ---------- Auto Scroll ---------- */
    var autoScrollJob: Job? = null
    /**
     * Only updateAutoScrollState writes this flag, and autoScrollTick reads it to decide whether
     * to advance.
     */
    var autoScrollPaused = false

    fun isBannerMostlyVisible(): Boolean {
        val v = binding.banner
        // The comparison is strict: a ratio of 0.3 returns true, while exactly 0.25 returns false
        // and pauses scrolling.
        val visible = ViewUtils.visibleRatio(v) > 0.25f
        return visible
    }

    /**
     * The flag is copied into the activity-scoped stateViewModel, so other observers in the same
     * activity see whether the banner is showing.
     */
    fun updateAutoScrollState() {
        autoScrollPaused = !isBannerMostlyVisible()
        stateViewModel.bannerVisible.value = !autoScrollPaused
    }

    /* ---------- Inflation & View Binding ---------- */
    override fun createViewBinding(inflater: LayoutInflater): ViewBinding =
        MainBinding.inflate(inflater)

    /* ---------- Lifecycle & Init ---------- */
    override fun initData() {
        // Reading presenter forces its lazy, so the view model exists before any observer is
        // attached to it.
        presenter
        PlayStore.load()
    }

    override fun initView() {
        // Registered on the view lifecycle rather than the fragment lifecycle, so it follows each
        // view creation and destruction.
        viewLifecycleOwner.lifecycle.addObserver(ViewLifecycleWatcher(this))

        /* --- 顶部安全区 & 工具栏 --- */
        UiUtils.fitStatusBar(binding.topBar)

        (binding.headerBar.layoutParams as? ViewGroup.MarginLayoutParams)?.let { mp ->
            mp.topMargin = UiUtils.statusBarHeight() + UiUtils.dp(4)
        }

        // One callback instance serves both the header bar and the avatar, so both clicks lead to
        // the same action.
        val avatarClick = FragmentCallback(this, 6)
        UiUtils.setOnClick(binding.headerBar, avatarClick)
        UiUtils.setOnClick(binding.avatarImage, avatarClick)

        // The params are written back so the new behavior takes effect; a missing params object
        // throws, and the cast requires a CoordinatorLayout parent.
        binding.appBar.layoutParams =
            ((binding.appBar.layoutParams ?: throw NullPointerException(Strings.decode(byteArrayOf())))
                    as CoordinatorLayout.LayoutParams)
                .apply { behavior = Unitat(requireContext(), null) }
        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))

        /* --- 动态高度 --- */
        val wm = AppContextHolder.get().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val screenHeight = if (wm == null) -1 else Point().also { wm.defaultDisplay.getRealSize(it) }.y
        // Height is 63.4% of the real screen height, for example 2400 px gives 1521 px; with no
        // WindowManager, screenHeight is -1 and the height truncates to 0.
        binding.headerBackground.layoutParams =
            (binding.headerBackground.layoutParams ?: throw NullPointerException(Strings.decode(byteArrayOf())))
                .apply { height = (screenHeight * 0.634f).toInt() }

        /* --- 背景 & Banner --- */
        Glide.with(binding.maskImage).load(2131165442).into(binding.maskImage)

        // Both actions must be set before the adapter is handed to the banner below.
        getBannerController().apply {
            itemAction = ItemAction(this@ContentFragment, 0)
            emptyAction = FragmentTask(this@ContentFragment, 1)
        }

        with(binding.banner) {
            setAdapter(getBannerController())
            setLifecycleRegistry(this@ContentFragment.lifecycle)
            setAutoPlay(false)
            // Auto play is off, so this interval does not move the pages; advancing is left to
            // autoScrollTick.
            setInterval(10_000)
            setCanLoop(true)
            disallowParentInterceptDownEvent(true)
            setPageMargin(0)
            val pageClick = BannerActions(2, this@ContentFragment, this)
            // This reads back the adapter set a few lines above; the null check skips the click
            // wiring if none is attached.
            val bannerAdapter = adapter as SelectionAdapter?
            if (bannerAdapter != null) {
                bannerAdapter.pageClickListener = PageClickAdapter(this, pageClick)
            }
            addPageTransformer(BannerTransformer(0))
            registerOnPageChangeCallback(BannerPageCallback(this@ContentFragment))
            setIndicatorStyle(4)
            setIndicatorSlideMode(4)
            setIndicatorSliderColor(UiUtils.color(2131034178), UiUtils.color(2131034179))
            setIndicatorSliderWidth(UiUtils.dp(6), UiUtils.dp(18))
            setIndicatorHeight(UiUtils.dp(6))
            setIndicatorSliderGap(UiUtils.dp(4))
            setIndicatorMargin(0, 0, 0, UiUtils.dp(12))
            create()
        }

        /* --- Error UI --- */
        FragmentTask(this, 0).let { retry ->
            binding.stateLayout.onRetryListener = { retry() }
            // Both state layouts share one retry task, so a retry from either one reruns the same
            // load.
            binding.listStateLayout.onRetryListener = { retry() }
        }

        /* --- Presenter 观察 --- */

        presenter.bannerItems.observe(viewLifecycleOwner, FunctionObserver(1, FragmentCallback(this, 4)))
        // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed even while the fragment itself lives on.
        presenter.bannerState.observe(viewLifecycleOwner, FunctionObserver(1, FragmentCallback(this, 5)))

        // The collector is cancelled together with the view lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch(block = BannerCollector(this, null))

        binding.moreButton.run { UiUtils.setOnClick(this, FragmentCallback(this@ContentFragment, 2)) }

        binding.tagList.run {
            adapter = tabAdapter.value as ImageItemAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacingDecoration(UiUtils.dp(8), 0, 84))
        }
        (tabAdapter.value as ImageItemAdapter).itemClickListener = TabBinder(this)
        // Kept in a field so onDestroyView can remove the scroll listener this call attaches to
        // the tag list.
        navigator = ExposureTracking.attach(binding.tagList, ExposureCallback(this, 0))
        presenter.tagItems.observe(viewLifecycleOwner, FunctionObserver(1, FragmentCallback(this, 7)))

        with(binding.contentPager) {
            adapter = ContentPagerAdapter(this@ContentFragment, requireActivity())
            // 通过反射将内部 RecyclerView 的一个 int 字段翻倍
            try {
                // If the lookup or the write throws, the exception is caught and setup continues
                // on to register the page callback.
                val recycler = ViewPagerUtils.getRecyclerView(this)
                val rvField = RecyclerView::class.java.getDeclaredField(Strings.decode(byteArrayOf()))
                rvField.isAccessible = true
                val fields = rvField.get(recycler) as Int
                rvField.set(recycler, fields * 2)
            } catch (e: NoSuchFieldException) {

            } catch (e: IllegalAccessException) {

            } catch (e: Exception) {

            }
            registerOnPageChangeCallback(ContentPageCallback(this@ContentFragment))
        }

        with(binding.tabLayout) {
            this.tabMode = TabLayout.MODE_SCROLLABLE
            tabGravity = TabLayout.GRAVITY_CENTER
            addOnTabSelectedListener(TabSelectedStyler())
        }
        // TabLayoutMediator needs the pager adapter already set when attach runs, which is why
        // this comes after the contentPager block.
        PagerTabMediator(binding.tabLayout, binding.contentPager, true, TabBinder(this)).attach()

        // These observers are attached after the mediator, so tab data arriving later updates tabs
        // that are already bound to the pager.
        presenter.tabItems.observe(viewLifecycleOwner, FunctionObserver(1, FragmentCallback(this, 8)))
        presenter.pageState.observe(viewLifecycleOwner, FunctionObserver(1, FragmentCallback(this, 9)))
        presenter.loadingState.observe(viewLifecycleOwner, FunctionObserver(1, FragmentCallback(this, 10)))
        presenter.emptyState.observe(viewLifecycleOwner, FunctionObserver(1, FragmentCallback(this, 11)))

        // 触发加载
        presenter.startLoad(true)

        UiUtils.fitNavigationBar(binding.bottomContainer)

        // Observed per view, like the presenter data, while PlayStore.load itself runs in
        // initData.
        PlayStore.state.observe(viewLifecycleOwner, FunctionObserver(1, FragmentCallback(this, 3)))
    }

    override fun finishLog(): Boolean = true


    /**
     * Set in initView; null until then and whenever attach returned null.
     */
    var navigator: BaseNavigator? = null

    fun onItemSelected(position: Int) {

        // data!! throws if the banner has no list yet; getOrNull gives null for an out-of-range
        // position, and the safe cast gives null for an item that is not a DramaItem.
        val data: DramaItem? = binding.banner.data!!.getOrNull(position) as? DramaItem

        // With no usable item, auto scroll and banner playback are stopped and preload results are
        // cleared, but nothing new is submitted.
        if (null == data) {
            autoScrollJob?.cancel(null)
            getBannerController().stopPlayback()
            getListViewModel().clearResults()
            updateAutoScrollState()
            return
        }

        UiUtils.log(Strings.decode(byteArrayOf()), 1, data)

        // The banner's inner pager supplies the index; for position 3 with the inner pager at 3,
        // the request carries index 3 and the selected item.
        val viewPager2 = binding.banner.findViewById<ViewPager2>(R.id.vp_img) as ViewPager2 // the binding's banner is a raw type
        val currentSelectData = PreloadRequest(viewPager2.currentItem, 0, data)
        val currentDataList = listOf(currentSelectData)
        autoScrollJob?.cancel(null)
        getBannerController().stopPlayback()
        getListViewModel().clearResults()
        updateAutoScrollState()
        getListViewModel().submitItems(
            currentDataList, getPresenterHelper()
        )
        // Auto scroll is recomputed both before the submit and after the job restart, so the flag
        // reflects visibility at the end of the switch.
        pagerViewModel.value.restartJob()
        updateAutoScrollState()
    }

    fun getPagerHeight(): Float {
        val bottomContainer = binding.bottomContainer
        val bottomMargin = (bottomContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        // The layout params must be MarginLayoutParams or the cast throws; for example, a height
        // of 180 px plus a bottom margin of 24 px returns 204f.
        val totalHeight = (bottomContainer.height + bottomMargin).toFloat()
        return totalHeight
    }


    /**
     * Every collector runs in the view lifecycle scope, so all of them stop when the view is
     * destroyed and start again with the next view.
     */
    override fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch(block = FeedCollector(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = StateCollector(this, null))
        getListViewModel().result.observe(viewLifecycleOwner, FunctionObserver(1, FragmentCallback(this, 1)))
        viewLifecycleOwner.lifecycleScope.launch(block = PreloadCollector(this, null))
        GlobalEvents.updates.observe(viewLifecycleOwner, FunctionObserver(1, FragmentCallback(this, 0)))
        viewLifecycleOwner.lifecycleScope.launch(block = EventCollector(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = SelectionCollector(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = VisibilityCollector(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = RefreshCollector(this, null))
    }

    /* ---------- Pause/Resume ---------- */
    override fun onPause() {
        super.onPause()
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
    }

    /**
     * One analytics event is logged on each resume, including each return from the background.
     */
    override fun onResume() {
        super.onResume()
        EventTracker.logEvent(Strings.decode(byteArrayOf()))
    }

    /**
     * Order: the banner ticker stops first, then exposure tracking is detached, then preloading is
     * torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        getBannerController().ticker.stop()
        val navigator = this.navigator
        if (navigator != null) {
            val helper = navigator.target as ExposureHelper
            helper.recyclerView.removeOnScrollListener(helper.scrollListener)
            // Clearing the tracked positions means the next view starts its exposure counting from
            // nothing.
            helper.visiblePositions.clear()
        }
        // The registry's current entry is destroyed and nulled, so no later reader gets the
        // instance from this view.
        val invetatio = PreloadRegistry.current
        invetatio?.onDestroy()
        PreloadRegistry.current = null
        getPresenterHelper().cancelAll()
    }

    companion object {
        @JvmField
        val propertyRefs = arrayOf<kotlin.reflect.KProperty<*>>()

        /** 自动轮播的一次步进 */
        @JvmStatic
        fun autoScrollTick(fragment: ContentFragment) {
            // Each tick cancels the pending job and restarts the pager job, so ticks go on whether
            // or not the banner moves.
            fragment.autoScrollJob?.cancel(null)
            fragment.updateAutoScrollState()
            fragment.pagerViewModel.value.restartJob()
            // While the banner is 25% visible or less, the tick leaves currentItem unchanged.
            if (!fragment.autoScrollPaused) {
                with(fragment.binding.banner) {
                    currentItem += 1
                }
            }
        }
    }

}
