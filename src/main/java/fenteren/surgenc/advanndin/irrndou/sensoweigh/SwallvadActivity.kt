package fenteren.surgenc.advanndin.irrndou.sensoweigh

import json.JsonProvider
import retry.RetryListener
import tracking.ApiHelper
import adapters.ListAdapter2
import app.core.VisibilityTracker
import app.core.setClickListener
import app.detail.ViewActionHandler
import app.drama.BaseNavigator
import app.drama2.ActivityStateHandler
import app.drama2.DramaTagsAdapter
import app.drama2.SearchEditorListener as EditorActionListener
import app.drama2.ItemClickListener
import app.drama2.KeyboardHideScrollListener
import app.drama2.LaunchTagHolder
import app.drama2.ProviderFactory
import app.drama2.SearchViewModel
import app.drama2.StatusAdapter
import app.drama2.StatusInfo
import app.list2.BackCallback as BackPressCallback
import app.ixdatra.ObserverAdapter
import app.text.Strings
import app.ui.binding.SearchListBinding
import app.ui2.ProgressItemAdapter
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import fenteren.surgenc.advanndin.invipunc.BaseActivity

class SwallvadActivity : BaseActivity<SearchListBinding>() {

    companion object {
        val EXTRA_HOT_IDS = Strings.decode(byteArrayOf())
    }

    private var hasLoaded = false

    val viewModel: SearchViewModel by viewModels()
    private lateinit var listAdapter: ListAdapter2
    private val tagHolder by lazy {
        LaunchTagHolder()
    }
    private val dramaInfo by lazy {
        SectionBannerItem()
    }
    private val pendingState by lazy {
        LoadingStateAdapter()
    }
    private val videoInfo by lazy {
        RecordHeaderItem()
    }
    private val progressAdapter by lazy {
        ProgressItemAdapter()
    }
    private lateinit var contentAdapter: DramaTagsAdapter
    private val retryCount by lazy {
        StatusAdapter(this)
    }
    private var scrollBinder: BaseNavigator? = null

    private val positionMap by lazy {
        RemoveHelper()
    }
    private val viewArray by lazy {
        BulkFetchResult()
    }
    private val playerDialog by lazy {
        PlayerDialogManager(this)
    }


    private var currentStatus: StatusInfo? = null
    private var searchQuery = ""

    override fun createViewBinding(): SearchListBinding {
        return SearchListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        onBackPressedDispatcher.addCallback(this,
            BackPressCallback(
            this,
            0x1
        ))
        searchQuery = intent.getStringExtra(Strings.decode(byteArrayOf())).orEmpty()
        binding.searchInput.run {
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
        progressAdapter.retryListener = RetryListener(this)
        binding.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(this@SwallvadActivity)
            adapter = listAdapter.combinedAdapter
            O9OOO(
                KeyboardHideScrollListener()
            )
        }

        binding.backIcon.setClickListener(ActivityStateHandler(this, 0))
        binding.statusView.onRetryListener = ProviderFactory(
            this,
            2
        )
        binding.clearIcon.setClickListener(ActivityStateHandler(this, 7))

        scrollBinder = ApiHelper.trackVisibility(
            binding.recyclerView,
            ViewActionHandler(
                this,
                3
            )
        )
    }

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
        runCatching {
            val result =
                listAdapter.combinedAdapter.OP9PP().contains(retryCount)
            if (!result) {
                val hotLongIds = JsonProvider
                    .gson()
                    .fromJson<List<String>>(
                        intent.getStringExtra(EXTRA_HOT_IDS) ?: "",
                        HotIdListType().type
                    )
                viewModel.refreshList(emptyList())
            }
        }
    }

    // Returns to the hot list unless it is already shown or nothing has been loaded.
    fun handleBack() {
        if (!listAdapter.combinedAdapter.OP9PP().contains(retryCount) && (retryCount.items.isNotEmpty() || contentAdapter.items.isNotEmpty())) {
            currentStatus = null
            binding.searchInput.setText("")
            initHot()
        } else {
            finish()
        }
    }

    fun performSearch(allLoad: Boolean) {
        if (currentStatus != null) {
            viewModel.performSearch(currentStatus!!, allLoad)
        } else if (searchQuery.isNotBlank()) {
            binding.searchInput.run {
                setText(searchQuery)
                requestFocus()
                setSelection(length())
            }
            viewModel.search(searchQuery, allLoad)
        } else {
            initHot()
        }
    }

    fun submitSearch() {
        val input = binding.searchInput
        searchQuery = input.text.toString().takeIf { it.isNotBlank() }
            ?: input.hint.toString()
        currentStatus = null
        performSearch(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        scrollBinder?.let { (it.value as VisibilityTracker).dispose() }
    }
}
