/*
 * Runs a search screen whose single RecyclerView shows either a hot list, built from IDs passed as
 * JSON in the intent, or search results for the typed or hinted query. initView wires the input,
 * the back, clear and retry views, and a combined adapter that starts with contentAdapter and
 * progressAdapter. reportScreenTime then loads the hot list and observes five ViewModel LiveData
 * streams, each through an ActivityStateHandler with its own mode number. initHot and handleBack
 * decide whether the hot list is showing by checking whether retryCount is among the combined
 * adapter's children. listAdapter is lateinit, so initView must run before initHot or handleBack.
 */
package fenteren.surgenc.advanndin.irrndou.sensoweigh

import json.JsonProvider
import retry.RetryListener
import app.detail.ExposureHelper as ApiHelper
import adapters.ListAdapter2
import adapter.LayoutAdapter
import app.core.VisibilityTracker
import app.core.setClickListener
import app.detail.ViewActionHandler
import app.drama.BaseNavigator
import app.drama2.ActivityStateHandler
import app.drama2.DramaTagsAdapter
import app.drama2.SearchEditorListener as EditorActionListener
import app.drama2.ItemClickListener
import app.drama2.KeyboardHideScrollListener
import app.drama2.TagAdapter as LaunchTagHolder
import app.drama2.ProviderFactory
import app.drama2.SearchViewModel
import app.drama2.StatusInfo
import androidx.activity.addCallback
import app.ixdatra.ObserverAdapter
import app.core.AppUtils
import android.widget.ImageView
import android.widget.TextView
import fenteren.surgenc.advanndin.R
import widget.SpacerAdapter
import app.text.Strings
import app.ui.binding.SearchListBinding
import app.ui2.ProgressItemAdapter
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import fenteren.surgenc.advanndin.invipunc.BaseActivity

class SwallvadActivity : BaseActivity<SearchListBinding>() {

    companion object {
        @JvmField
        val TAG = "SwallvadActivity"
        val EXTRA_HOT_IDS = Strings.decode(byteArrayOf())
    }

    private var hasLoaded = false

    /**
     * The viewModels() delegate scopes this ViewModel to the activity, so it survives
     * configuration changes.
     */
    val viewModel: SearchViewModel by viewModels()
    /**
     * Assigned in initView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listAdapter: ListAdapter2
    /**
     * Its selectionHandler and tagSource are only set in initView.
     */
    val tagHolder by lazy {
        LaunchTagHolder()
    }
    // the hot list's title row (app.detail.ProviderFactory case 25)
    val dramaInfo by lazy {
        LayoutAdapter(R.layout.item_list_loading).apply {
            bindListener = { holder ->
                AppUtils.hide(holder.itemView.findViewById(R.id.tv_loading_empty))
                holder.itemView.setPadding(0, AppUtils.dpToPx(25), 0, AppUtils.dpToPx(21))
            }
        }
    }
    // no result (case 27)
    val pendingState by lazy {
        LayoutAdapter(R.layout.item_list_empty).apply {
            bindListener = { holder ->
                holder.itemView.findViewById<ImageView>(R.id.iv_empty_icon).setImageResource(R.drawable.icon_default4)
                holder.itemView.findViewById<TextView>(R.id.tv_loading_empty).text = AppUtils.getFormattedString(R.string.no_works_available)
            }
        }
    }
    // the tags' title row (case 24)
    val videoInfo by lazy {
        LayoutAdapter(R.layout.item_list_loading)
    }
    /**
     * Second child of listAdapter. Its retry action goes to RetryListener.
     */
    private val progressAdapter by lazy {
        ProgressItemAdapter()
    }
    /**
     * Built in initView with click mode 0 and no header, unlike retryCount, which uses mode 1.
     */
    lateinit var contentAdapter: DramaTagsAdapter
    // the hot list
    val retryCount by lazy {
        DramaTagsAdapter().apply { itemClickListener = ItemClickListener(this, this@SwallvadActivity, 1) }
    }
    /**
     * Stays null until the end of initView. onDestroy uses it to detach the scroll listener.
     */
    var scrollBinder: BaseNavigator? = null

    // the recommendations' title row (case 28)
    val positionMap by lazy {
        LayoutAdapter(R.layout.item_list_empty).apply {
            bindListener = { holder -> holder.itemView.setPadding(0, AppUtils.dpToPx(8), 0, AppUtils.dpToPx(4)) }
        }
    }
    // the recommendations
    val viewArray by lazy { ProviderFactory(this, 1)() as DramaTagsAdapter }
    val playerDialog by lazy {
        SpacerAdapter(8)
    }

    /** The hot list is shown without its tag sections. */
    var showingSearch = false


    /**
     * When non-null, performSearch reuses it instead of the text query. submitSearch and
     * handleBack clear it.
     */
    var currentStatus: StatusInfo? = null
    private var searchQuery = ""

    override fun createViewBinding(): SearchListBinding {
        return SearchListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // BackPressCallback (app.list2.BackCallback) mode 1 inline: that class waits on the player screens
        onBackPressedDispatcher.addCallback(this) { handleBack() }
        // A missing extra gives "", which leaves the hint empty. A blank submit then reaches
        // initHot.
        searchQuery = intent.getStringExtra("search_query").orEmpty()
        binding.searchInput.run {
            // The incoming query becomes the hint, which submitSearch falls back to when the input
            // is blank.
            hint = searchQuery
            requestFocus()
        }
        binding.searchInput.setOnEditorActionListener(EditorActionListener(this))
        contentAdapter = DramaTagsAdapter().apply {
            itemClickListener = ItemClickListener(this, this@SwallvadActivity, 0)
            setHeaderEnabled(false)
            attachTo(this@SwallvadActivity)
        }
        listAdapter = ListAdapter2(
            contentAdapter,
            progressAdapter,
        )
        tagHolder.selectionHandler = ActivityStateHandler(
            this,
            6
        )
        tagHolder.tagSource = ProviderFactory(
            this,
            3
        )
        progressAdapter.actionListener = RetryListener(this)
        binding.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(this@SwallvadActivity)
            // Only the combined adapter goes to the RecyclerView. Its adapters list is what the
            // hot-list check inspects.
            adapter = listAdapter.combinedAdapter
            addOnScrollListener(
                KeyboardHideScrollListener()
            )
        }

        binding.backIcon.setClickListener(ActivityStateHandler(this, 0))
        // Every retry builds a new ProviderFactory in mode 2 and invokes it immediately.
        binding.statusView.onRetryListener = { ProviderFactory(
            this,
            2
        )() }
        binding.clearIcon.setClickListener(ActivityStateHandler(this, 7))

        scrollBinder = ApiHelper.attach(
            binding.recyclerView,
            ViewActionHandler(
                this,
                3
            )
        )
    }

    /**
     * initHot runs before startOnce. Each observer is tied to this activity's lifecycle, so it
     * stops delivering once the activity is destroyed.
     */
    override fun reportScreenTime() {
        initHot()
        viewModel.startOnce()

        viewModel.loadingData.observe(this,
            ObserverAdapter(
                0x6,
                ActivityStateHandler(this, 1)
            ))
        viewModel.resultData.observe(this,
            ObserverAdapter(
                0x6,
                ActivityStateHandler(this, 2)
            ))
        viewModel.listData.observe(this,
            ObserverAdapter(
                0x6,
                ActivityStateHandler(this, 3)
            ))
        viewModel.hintState.observe(this,
            ObserverAdapter(
                0x6,
                ActivityStateHandler(this, 4)
            ))
        viewModel.errorState.observe(this,
            ObserverAdapter(
                0x6,
                ActivityStateHandler(this, 5)
            ))
    }

    fun initHot() {
        // runCatching swallows every failure, including malformed JSON. In that case no refresh
        // happens.
        runCatching {
            val result =
                listAdapter.combinedAdapter.adapters.contains(retryCount)
            // Skipped while the hot list is already attached, so repeated calls do not reload it.
            if (!result) {
                val hotLongIds = JsonProvider
                    .gson()
                    .fromJson<List<String>>(
                        intent.getStringExtra(EXTRA_HOT_IDS) ?: "",
                        HotIdListType().type
                    )
                // A null parse result, such as from a missing extra, becomes an empty list here.
                viewModel.refreshList(hotLongIds.orEmpty())
            }
        }
    }

    // Returns to the hot list unless it is already shown or nothing has been loaded.
    fun handleBack() {
        // Example: after a search, contentAdapter holds results and the hot list is detached, so
        // back clears the input and reloads the hot list. If the hot list is attached, or both
        // lists are empty, the activity finishes instead.
        if (!listAdapter.combinedAdapter.adapters.contains(retryCount) && (retryCount.items.isNotEmpty() || contentAdapter.items.isNotEmpty())) {
            currentStatus = null
            binding.searchInput.setText("")
            initHot()
        } else {
            finish()
        }
    }

    /**
     * The sources are tried in order: first the saved currentStatus, then a non-blank searchQuery,
     * otherwise the hot list. allLoad is passed through unchanged.
     */
    fun performSearch(allLoad: Boolean) {
        if (currentStatus != null) {
            viewModel.performSearch(currentStatus!!, allLoad)
        } else if (searchQuery.isNotBlank()) {
            binding.searchInput.run {
                setText(searchQuery)
                requestFocus()
                // Puts the cursor after the echoed query.
                setSelection(length())
            }
            viewModel.search(searchQuery, allLoad)
        } else {
            initHot()
        }
    }

    fun submitSearch() {
        val input = binding.searchInput
        // Example: input "  " with hint "abc" gives searchQuery "abc".
        searchQuery = input.text.toString().takeIf { it.isNotBlank() }
            ?: input.hint.toString()
        // Clearing it makes performSearch use the text query rather than a saved status.
        currentStatus = null
        performSearch(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cast throws ClassCastException if the target is not a VisibilityTracker. Otherwise
        // the tracker's scroll listener is removed from its RecyclerView.
        scrollBinder?.let { (it.target as VisibilityTracker).run { recyclerView.removeOnScrollListener(scrollListener) } }
    }
}
