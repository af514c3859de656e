/*
 * Cuts the incoming items down to those with no stored result and no running observer, retires
 * observers whose item has left the list, and starts one versioned preload request for the rest.
 * Incrementing viewModel.selectedIndex supplies the version, so a later call makes an earlier one
 * still waiting on preloadWithRetry stale. A current non-null result is stored in the preloader
 * and published, while a current null result becomes one failure event per item.
 */
package drama.player

import app.data.DramaItem

import app.core.AppUtils as AppContext
import K0.TaskFailed as DramaPreloadError
import K0.TaskRequested as DramaPreloadPackage
import app.feed.DramaPreloader
import app.feed.PageLink
import app.feed.PreloadStatus
import app.holder.EmptyRegistry as ModuleRegistry
import app.text.Strings
import com.tencent.rtmp.downloader.TXVodPreloadManager

/**
 * Refreshes preload state from the given preload items.
 *
 * Items whose drama has subtitles are preloaded before the others, keeping the original order
 * within each group.
 */
internal suspend fun preloadSync(
    items: List<PreloadItem>,
    viewModel: PreloadViewModel,
    preloader: DramaPreloader,
) {
    val (prioritizedSubtitleItems, remainingItems) = items.partition { it.drama.hasSubtitle() }
    // The joined list is mutable because the following steps remove entries from it in place.
    val itemsWithoutSubtitle = (prioritizedSubtitleItems + remainingItems).toMutableList()

    // 过滤已有结果的 item
    val doneSet = viewModel.callbacks
    // Every entry of callbacks must be a LoadKey, because the hard cast throws otherwise; an item
    // is dropped when any key's source equals it.
    itemsWithoutSubtitle.removeAll { item -> doneSet.any { (it as LoadKey).source == item } }

    // 移除不在新列表中的 observer
    val observers = viewModel.observers
    // Stale handles are collected into a separate list first, so observers is not modified while
    // it is being filtered.
    val staleObservers = observers.filterIsInstance<PreloadHandle>().filter { !itemsWithoutSubtitle.contains(it.item) }
    for (handle in staleObservers) {
        // Only handles for SOURCE_DRAMA items stop the shared TXVodPreloadManager before removal,
        // and other types are just removed.
        if (handle.item.drama.sourceType == DramaItem.SOURCE_DRAMA) {
            TXVodPreloadManager.getInstance(AppContext.get()).stopPreload(0)
        }
        observers.remove(handle)
    }

    // 过滤已有 observer 的 item（复用进行中的 producer）
    itemsWithoutSubtitle.removeAll { item ->
        observers.any { (it as? PreloadHandle)?.item == item }
    }

    // requestSeqNumber++：标记新请求，结果返回后据此判断是否过期
    val version = ++viewModel.selectedIndex

    // 通知 preloader 各 item 开始预加载
    itemsWithoutSubtitle.forEach { item ->
        val drama = item.drama
        // The third argument is 1 for dramas with subtitles and 0 otherwise.
        preloader.notifyListeners(
            DramaPreloadPackage(drama.sourceId, drama, if (drama.hasSubtitle()) 1 else 0)
        )
        ModuleRegistry.logger.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
    }

    val activeItem = viewModel.preloadWithRetry(itemsWithoutSubtitle, version, 3)

    // If this call took version 5 and a later call raised selectedIndex to 6, the result is only
    // logged, and nothing is stored or published.
    if (version != viewModel.selectedIndex) {
        ModuleRegistry.logger.log(Strings.decode(byteArrayOf()))
        activeItem?.source?.drama
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
    } else if (activeItem != null) {
        val logger = ModuleRegistry.logger
        logger.log(Strings.decode(byteArrayOf()))
        val dramaId = activeItem.source.drama.sourceId
        Strings.decode(byteArrayOf())
        // SOURCE_DRAMA results always bind, with a null key or tag turned into an empty string;
        // SOURCE_SHORT_PLAY and every other type bind only when host is non-null.
        val binding = when {
            activeItem.source.drama.sourceType == DramaItem.SOURCE_DRAMA -> {
                PageBinding(
                    activeItem.source,
                    NamedValue(activeItem.key.orEmpty(), activeItem.tag.orEmpty())
                )
            }

            activeItem.source.drama.sourceType == DramaItem.SOURCE_SHORT_PLAY -> {
                if (activeItem.host != null) {
                    PageBinding(activeItem.source, null)
                } else {
                    null
                }
            }

            activeItem.host != null -> {
                PageBinding(activeItem.source, null)
            }

            else -> {
                null
            }
        }
        if (binding != null) {
            logger.log(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            // The page, link and READY status are set in the preloader before result emits the
            // binding.
            preloader.pages[activeItem.source.drama.sourceId] = binding
            preloader.links[activeItem.source.drama.sourceId] = PageLink(
                activeItem.source.drama.sourceType,
                null,
                null
            )
            preloader.updateStatus(activeItem.source.drama.sourceId, activeItem.source.drama, PreloadStatus.READY)
            viewModel.result.setValue(binding)
        }
    } else {
        ModuleRegistry.logger.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        // 没有可用结果：逐个通知失败
        for (item in itemsWithoutSubtitle) {
            val drama = item.drama
            val failure = Exception(Strings.decode(byteArrayOf()))
            preloader.notifyListeners(
                DramaPreloadError(
                    drama.sourceId,
                    drama,
                    failure,
                    -1,
                    failure.message ?: Strings.decode(byteArrayOf()),
                    0L
                )
            )
            ModuleRegistry.logger.log(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            failure.message
        }
        // Stored results are cleared only in this branch, after every failure has been reported.
        viewModel.clearResults()
    }
}
