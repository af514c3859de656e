/*
 * Shows a tag list, with an ad container and a confirm button. Construction inflates the layout,
 * loads the primary ad scene and fills the list from saved tag ids. Tapping any tag swaps the ad
 * to the fallback scene. Confirming saves the enabled ids, sorted and deduplicated, and moves the
 * host's pager forward one page.
 */
package ixdatra

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import ad.AdController
import ad.scene.AdScene
import adapters.ConcatListAdapter
import analytics.Analytics
import e1.IxdaTraConstants
import contexts.ContextUtils2
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import app.data.SourceKey
import app.ui.binding.ListHeaderBinding
import app.core.AppUtils as AppContextHolder
import holders.HolderFactory
import home.PageHost
import manager.ShortPlayManager
import storage.Prefs as PrefsStore
import app.text.Strings

/**
 * 标签选择页 — 显示标签列表与广告
 */
class TagFilterView(activity: ManseeActivity) : FrameLayout(activity) {

    // ====== 外部回调 ======
    var pageHost: PageHost? = null

    // ====== 广告场景 ======
    var scene: AdScene = IxdaTraConstants.TAG_FILTER_SCENE
    /**
     * bindFallbackSource reads this field on each tap, so a value set through updateScenes applies
     * to later taps.
     */
    var fallbackScene: AdScene = IxdaTraConstants.TAG_FILTER_FALLBACK_SCENE

    // ====== 标签数据 ======
    var tags: List<SourceKey> = emptyList()

    // ====== 视图绑定 ======
    private val binding: ListHeaderBinding by lazy {
        ListHeaderBinding.inflate(LayoutInflater.from(activity))
    }

    // ====== 适配器 ======
    private val contentAdapter = TagContentAdapter()
    /**
     * The list is given this wrapper's concatAdapter, not contentAdapter directly.
     */
    private val rootAdapter = ConcatListAdapter(contentAdapter).apply { addFactory(HolderFactory(9)) }

    init {
        // 插入 layout 视图并适配状态栏
        val contentView = binding.rootLayout
        addView(contentView)
        // The top padding becomes the status bar height, and the other padding is kept.
        contentView.setPadding(
            contentView.paddingLeft,
            AppContextHolder.statusBarHeight(),
            contentView.paddingRight,
            contentView.paddingBottom
        )

        // 初始化广告容器并加载主广告场景
        binding.helpView.setLayoutId(R.layout.media_cover_with_error)
        val act = findActivity()
        // Ads load only when the context resolves to a ComponentActivity; otherwise this step is
        // skipped.
        if (act != null) AdController.loadAndShow(act, scene, binding.helpView)

        // 确认按钮 — 保存所选标签并翻到下一页
        binding.title.apply {
            setBackgroundResource(R.drawable.playing_disconnect)
            setTextColor(context.getColor(R.color.orderTitleColor))
            setOnClickListener { applySelection() }
        }

        // 标签点击 — 加载备用广告场景
        var showFallback: () -> Unit = { bindFallbackSource() }
        // Both arguments are ignored, so every tap reloads the fallback scene.
        contentAdapter.onTagClick = { _, _ -> showFallback() }

        binding.list.apply {
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = rootAdapter.concatAdapter
        }

        // Restores the list from ids saved by an earlier confirm; a blank saved value passes an
        // empty set.
        tags = ShortPlayManager.toSourceKeys(getSavedFavoriteTagIds())
        contentAdapter.submitList(tags)
    }

    // ====== 设置标题 ======

    fun setTitle(text: String) { binding.titleLabel.text = text }

    // ====== 更新广告场景 ======

    fun updateScenes(primary: AdScene, backup: AdScene) {
        scene = primary
        fallbackScene = backup
        val act = findActivity()
        // The new primary scene loads at once; the new backup is used on the next tag tap.
        if (act != null) AdController.loadAndShow(act, scene, binding.helpView)
    }

    // ====== 加载备用广告场景 ======

    private fun bindFallbackSource() {
        val act = findActivity()
        if (act != null) AdController.loadAndShow(act, fallbackScene, binding.helpView)
    }

    // ====== 标签选择完成 → 保存 + 翻到下一页 ======

    private fun applySelection() {
        // Example: enabled ids 5, 2, 5 become 2 then 5, joined by the separator that
        // getSavedFavoriteTagIds splits on.
        val selectedIds = getSelectedFavoriteTagIds().distinct().sorted().joinToString(Strings.decode(byteArrayOf()))
        PrefsStore.get().putString(selectedIds, "selected_ids")
        // Without a pageHost the selection is still saved, but no event is sent and the page
        // stays.
        val host = pageHost ?: return
        Analytics.trackEvent(Strings.decode(byteArrayOf()))
        // Advances with animation and re-enables swiping; this is skipped if the pager is null.
        host.pagerOwner.getViewPager()?.let { it.setCurrentItem(it.currentItem + 1, true); it.isUserInputEnabled = true }
    }

    fun findActivity(): ComponentActivity? = ContextUtils2.getActivity(context) as? ComponentActivity

    // ====== 收藏标签：读取已保存的 ID ======

    private fun getSavedFavoriteTagIds(): Set<Int> {
        val saved = PrefsStore.get().getString("", "selected_ids") as String
        if (saved.isBlank()) return emptySet()
        // Non-numeric pieces are dropped and duplicates merge, so pieces 2, x, 2 yield {2}.
        return saved.split(Strings.decode(byteArrayOf())).mapNotNull { it.trim().toIntOrNull() }.toSet()
    }

    // ====== 收藏标签：获取 ID ======

    private fun getSelectedFavoriteTagIds(): List<Int> = tags.filter { it.enabled }.map { it.id }
}
