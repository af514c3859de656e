/*
 * Runs one of several callbacks of a BannerDetailFragment, chosen by the integer type fixed at
 * construction. Each instance is passed as a function that takes one untyped argument. The
 * argument is cast to the shape its branch expects, then used to update the fragment's views, view
 * models, banner controller or preloader, or to start another screen. Every cast is unchecked, so
 * a caller that passes the wrong type for a branch gets a ClassCastException. Type 10 and every
 * unmatched type do the same menu-text work but run in opposite regions.
 */
package detail

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.ss.ttvideoengine.lifecycleScopeOf
import app.core.AppUtils
import app.core.StringPair
import fenteren.surgenc.advanndin.irrndou.R
import fenteren.surgenc.advanndin.irrndou.refult.ContnioActivity
import fenteren.surgenc.advanndin.irrndou.sensoweigh.SwallvadActivity
import app.data.DramaItem
import data.DramaSection
import flags.DisplayFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.holder.EmptyRegistry as Logger
import network.ConnectionState
import K0.ConnectionStateProvider
import paging.PageSelection
import app.ixdatra.ClickHandler
import state.PlayEvent
import tasks.PostedTask
import app.text.Strings
import app.result.ResultUnwrapper
import java.lang.ref.WeakReference
import java.util.Objects

/** Callbacks of [BannerDetailFragment]; [type] selects which one runs. */
class ContentAction(@JvmField val fragment: BannerDetailFragment, @JvmField val type: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        val fragment = fragment
        when (type) {
            0 -> {
                // The cast is non-null, so a null argument throws here. The event is forwarded
                // only when its key matches and its value is non-empty.
                val event = arg as StringPair
                if (event.key == Strings.decode(byteArrayOf())) {
                    val value = event.value
                    if (value != null && value.length > 0) {
                        Logger.instance.tag(Strings.decode(byteArrayOf()))
                        Strings.decode(byteArrayOf())
                        // The non-empty value is wrapped in a PlayEvent and sent to the fragment's
                        // state view model.
                        fragment.stateViewModel.send(
                            PlayEvent(value, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
                        )
                    }
                }
            }
            1 -> {
                // A null selection means no page is selected; the else branch resets the banner
                // controller instead of showing a page.
                val selection = arg as PageSelection?
                if (selection != null) {
                    val controller = fragment.bannerController
                    val recyclerView = WeakReference(controller.recyclerView).get()
                    if (recyclerView != null) {
                        val page = selection.page
                        // The adapter position adds the page offset to its index, so index 2 with
                        // offset 1 looks up the holder at position 3. The items list and the
                        // fragment host below use the bare index.
                        val holder = recyclerView.findViewHolderForAdapterPosition(page.index + page.offset)
                        if (holder != null) {
                            val container = holder.itemView.findViewWithTag<FrameLayout>(Strings.decode(byteArrayOf()))
                            if (container != null) {
                                // Visibility is read before updateAutoScrollState runs and is
                                // handed to BannerSelection, which builds the page fragment for
                                // the chosen item.
                                val mostlyVisible = fragment.isBannerMostlyVisible()
                                fragment.updateAutoScrollState()
                                val pageController = fragment.bannerController
                                val createPage = BannerSelection(fragment, selection, mostlyVisible)
                                val items = pageController.items
                                val index = page.index
                                // The index is passed through coerceIndex with the list size.
                                // getOrNull still guards the lookup, so an empty list or an
                                // out-of-range position shows no page.
                                val position = ResultUnwrapper.coerceIndex(index, items.size)
                                val item = items.getOrNull(position)
                                if (item != null) {
                                    val pageFragment = createPage(item)
                                    pageController.fragmentHost.show(index, container, pageFragment)
                                }
                            }
                        }
                    }
                    // Any earlier auto-scroll job is cancelled before a new one starts, so a new
                    // selection does not leave the old runAutoScroll loop running. This restart
                    // also happens when no holder or container was found.
                    fragment.autoScrollJob?.cancel(null)
                    val owner = fragment.viewLifecycleOwner
                    fragment.autoScrollJob = lifecycleScopeOf(byteArrayOf(), owner, owner).launch {
                        fragment.runAutoScroll()
                    }
                } else {
                    fragment.bannerController.reset()
                }
            }
            2 -> {
                val context = fragment.context
                if (context != null) {
                    val intent = Intent(context, ContnioActivity::class.java)
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            }
            3 -> {
                val item = arg as DramaItem?
                if (item != null && !DisplayFlags.hidden) {
                    // An item whose source AppUtils does not support hides the bottom bar instead
                    // of showing the promo.
                    if (!AppUtils.isSupported(item.source)) {
                        AppUtils.gone(fragment.binding.bottomBar)
                        Logger.instance.tag(Strings.decode(byteArrayOf()))
                        Strings.decode(byteArrayOf())
                    } else {
                        val type = Strings.decode(byteArrayOf())
                        // Items of the matching type are shown only while AppUtils.isEnabled() is
                        // true; otherwise the bar is hidden just as for an unsupported source.
                        if (item.type == type && !AppUtils.isEnabled()) {
                            AppUtils.gone(fragment.binding.bottomBar)
                            Logger.instance.tag(Strings.decode(byteArrayOf()))
                            Strings.decode(byteArrayOf())
                        } else {
                            Analytics.logEvent(Strings.decode(byteArrayOf()))
                            AppUtils.visible(fragment.binding.bottomBar)
                            // promoVisible is set to true only on this path, after the bar has
                            // been made visible.
                            fragment.bannerPresenter.promoVisible.set(true)
                            val requestManager = Glide.with(fragment.binding.bottomBar)
                            AppUtils.loadImage(requestManager, fragment.binding.bottomBar, item)
                                .into(fragment.binding.promoCover)
                            val titleView = fragment.binding.promoTitle
                            titleView.text = item.title
                            AppUtils.styleTitle(titleView)
                            fragment.binding.promoSubtitle.text = item.description
                            // Tapping the bar is handled by ClickHandler with this item; the retry
                            // button gets its own case listener.
                            fragment.binding.bottomBar.setOnClickListener(ClickHandler(1, item, fragment))
                            fragment.binding.retryButton.setOnClickListener(CaseClickListener(fragment, 1))
                        }
                    }
                } else {
                    // A null item, or DisplayFlags.hidden being set, hides the bar.
                    AppUtils.gone(fragment.binding.bottomBar)
                }
            }
            4 -> {
                val state = arg as Int?
                if (state != null) {
                    // Only state 2 swaps the placeholder for the pager. Other states hide the
                    // pager but leave the placeholder as it was. Both state views always receive
                    // the same state.
                    if (state == 2) {
                        AppUtils.gone(fragment.binding.bannerPlaceholder)
                        AppUtils.visible(fragment.binding.bannerPager)
                    } else {
                        AppUtils.gone(fragment.binding.bannerPager)
                    }
                    fragment.binding.pageStateView.setState(state)
                    fragment.binding.bannerStateView.setState(state)
                }
            }
            5 -> {
                val banners = arg as List<DramaItem>?
                val pager: View = fragment.binding.bannerPager
                // The banner list, which may be null, is handed to a task posted on the pager's
                // message queue, so that work runs after this callback returns.
                pager.post(PostedTask(19, pager, banners))
                val viewModel = fragment.stateViewModel
                // hasBanners is true only for a non-null, non-empty list.
                viewModel.hasBanners.value = banners.orEmpty().isNotEmpty()
                if (banners.isNullOrEmpty()) {
                    Logger.instance.tag(Strings.decode(byteArrayOf()))
                    Strings.decode(byteArrayOf())
                } else {
                    val state = ConnectionStateProvider.current()
                    // Preloading happens only when the connection is neither NONE nor UNKNOWN.
                    if (state != ConnectionState.NONE && state != ConnectionState.UNKNOWN) {
                        // The number of items kept preloaded depends on the connection type
                        val target = when (ConnectionStateProvider.current()) {
                            ConnectionState.WIFI -> 8
                            ConnectionState.MOBILE -> 2
                            else -> 0
                        }
                        // The count is the preload target minus the items already finished,
                        // floored at 0 and capped at 4. On WIFI with 3 finished, 8 - 3 = 5, which
                        // is capped to 4. On MOBILE with 2 finished, the count is 0 and nothing is
                        // queued.
                        val count = Math.min(Math.max(0, target - fragment.itemPreLoad.countFinished()), 4)
                        if (count > 0) {
                            Logger.instance.tag(Strings.decode(byteArrayOf()))
                            Strings.decode(byteArrayOf())
                            Strings.decode(byteArrayOf())
                            Strings.decode(byteArrayOf())
                            val preloader = fragment.itemPreLoad
                            // The first count banners are queued, and preloadQueued then runs on
                            // the IO dispatcher in the preloader's main scope.
                            preloader.enqueue(banners.take(count))
                            preloader.mainScope.launch(Dispatchers.IO) {
                                preloader.preloadQueued()
                            }
                        }
                    } else {
                        Logger.instance.tag(Strings.decode(byteArrayOf()))
                        Strings.decode(byteArrayOf())
                        Objects.toString(state)
                        Strings.decode(byteArrayOf())
                    }
                }
                // The first banner is selected for every list, including a null or empty one.
                fragment.onBannerSelected(0)
            }
            6 -> {
                // A null menu text becomes an empty query.
                val currentText = fragment.binding.menuView.currentText ?: ""
                Analytics.logEvent(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                // At most 20 drama ids are sent, serialized to JSON, as an extra beside the search
                // query. Nothing starts if the fragment has no activity.
                val ids = fragment.bannerPresenter.dramaList.take(20).map { it.id }
                val activity = fragment.activity
                if (activity != null) {
                    AppUtils.startActivityWithExtras(
                        activity,
                        SwallvadActivity::class.java,
                        "search_query" to currentText,
                        "ids" to AppUtils.toJson(ids)
                    )
                }
            }
            7 -> {
                val section = arg as DramaSection?
                val items = section?.items
                // hasItems is false for a null section, null items or an empty list. In those
                // cases the header is hidden and the tab list is cleared.
                val hasItems = items != null && !items.isEmpty()
                val header = fragment.binding.headerLayout
                // 0 and 8 are View.VISIBLE and View.GONE.
                header.visibility = if (hasItems) 0 else 8
                if (!hasItems) {
                    fragment.tabAdapter.submitList(emptyList())
                } else if (section != null) {
                    val titleView = fragment.binding.titleText
                    val name = section.name
                    titleView.text = name
                    // An empty name makes the title INVISIBLE (4), so it still takes up its space.
                    titleView.visibility = if (name.length == 0) 4 else 0
                    val hintView = fragment.binding.emptyText
                    var hint = section.hint
                    // An empty section hint falls back to a string resource.
                    if (hint.length == 0) {
                        hint = fragment.getString(R.string.Xia_Mian_Ta_Hao_Xiang_Em_Shi_Sheng_Ma)
                    }
                    hintView.text = hint
                    hintView.visibility = if (hint.length > 0) 0 else 8
                    // At most 10 items are submitted. RefreshRunnable is posted on the list so it
                    // runs after this call returns.
                    fragment.tabAdapter.submitList(section.items.take(10))
                    fragment.binding.recyclerList.post(RefreshRunnable(fragment, 0))
                }
            }
            8 -> {
                val colors = arg as SparseArray<Int?>
                // The colour is keyed by the main pager's current page. A page with no entry gives
                // null and leaves the background unchanged. A null argument throws on the non-null
                // cast.
                val color = colors.get(fragment.binding.mainPager.currentItem)
                if (color != null) {
                    fragment.binding.appBar.setBackgroundColor(color)
                }
            }
            9 -> {
                val color = arg as Int?
                if (color != null) {
                    fragment.binding.appBar.setBackgroundColor(color)
                }
            }
            10 -> {
                val list = arg as List<DramaItem>?
                if (!AppUtils.isCnRegion() && list != null) {
                    fragment.binding.menuView.setTextList(list.map { it.title })
                }
            }
            else -> {
                val list = arg as List<DramaItem>?
                if (AppUtils.isCnRegion() && list != null) {
                    fragment.binding.menuView.setTextList(list.map { it.title })
                }
            }
        }
    }
}
