/*
 * Handles callbacks for the drama player activity, choosing the action by callbackIndex. Index 0
 * takes a loaded DramaItem and sets up the activity's play state. It also shows the page selector
 * dialog when one is pending, marks the ad positions and places a DramaDetailFragment in the
 * layout. Indexes 2, 5 and the else branch pass events to that fragment through
 * activity.playerRef, which index 0 fills. While playerRef is null or its fragment has been
 * collected, their safe calls skip the action; index 3 releases the player and closes the
 * activity.
 */
package app.drama.player

import android.os.Bundle
import e1.IxdaTraConstants
import app.core.AppUtils as CoreHelper
import app.data.DramaItem
import app.dialog.DialogShowListener
import ixdatra.app.ui.detail.DramaDetailFragment
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity as DramaPlayerActivity
import x0.PageSelectorFragment
import app.holder.EmptyRegistry
import app.eltario.LayoutMode
import app.eltario.RecommendFeed
import app.text.Strings
import app.ui.binding.ThreePanelBinding
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import java.lang.ref.WeakReference
import kotlinx.serialization.PP_2

// Callbacks of DramaPlayerActivity; callbackIndex selects which one runs
class ActivityCallback(
    val activity: DramaPlayerActivity,
    val callbackIndex: Int
) : Function1<Any?, Unit> {

    // Overrides from Function1 to handle callbacks
    override fun invoke(p1: Any?) {
        // p1 is cast separately in each branch, so a value of the wrong type for the chosen index
        // throws ClassCastException. Only branches 0, 2 and 3 accept null.
        when (callbackIndex) {
            0 -> {
                // A null item leaves nothing to play, so the activity finishes and shows a short
                // toast; duration 0 is Toast.LENGTH_SHORT.
                val item = p1 as DramaItem? ?: return activity.finish().also { android.widget.Toast.makeText(activity, fenteren.surgenc.advanndin.R.string.content_unavailable_tip_content, 0).show() }

                activity.playScene = item
                activity.hasSubtitle = item.hasSubtitle()

                // With no drama info the activity finishes without a message, although playScene
                // and hasSubtitle have already been set.
                val dramaInfo = item.resolveDramaInfo()
                if (dramaInfo == null) {
                    activity.finish()
                    return
                }

                activity.dramaInfo = dramaInfo
                activity.presenter = DramaPlaybackPresenter(activity, item, dramaInfo)
                val itemPlayIndex = item.episodeIndex
                val itemTimeSeconds = item.progressIndex
                // Intent extras override the item's saved episode and position, and the item's
                // values are the defaults when the extras are absent.
                val playIndex = activity.intent.getIntExtra(RudeendActivity.EXTRA_EPISODE, itemPlayIndex)
                activity.playIndex = playIndex
                activity.startTimeSeconds = activity.intent.getIntExtra(RudeendActivity.EXTRA_POSITION, itemTimeSeconds)
                val registryKey = DramaPlayerActivity.logTag
                EmptyRegistry.instance.register(registryKey)
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())

                val isAutoPlay = activity.intent.getBooleanExtra(RudeendActivity.EXTRA_PLAY_INFO, false)
                // When the play-info extra is set and the item has a nonzero saved position, the
                // item's episode and time replace the extras. For example, extra episode 3 with
                // item episode 5 at 120 s gives playIndex 5 and start 120. Only this path sets
                // initialPlayIndex.
                if (isAutoPlay && itemTimeSeconds != 0) {
                    activity.playIndex = itemPlayIndex
                    activity.initialPlayIndex = itemPlayIndex
                    activity.startTimeSeconds = itemTimeSeconds
                }

                common.CommonExt.report(Strings.decode(byteArrayOf()), item, activity.playIndex, null)
                // The activity's current pendingAutoShow value is the default, so a missing extra
                // leaves it unchanged.
                activity.pendingAutoShow = activity.intent.getBooleanExtra(
                    Strings.decode(byteArrayOf()),
                    activity.pendingAutoShow
                )
                (activity.binding as ThreePanelBinding).toolbar.setTitle(item.resolveTitle())
                // maxEpisode only grows: a current value of 4 and sourceKind 7 give 7, while
                // sourceKind 2 keeps 4.
                activity.maxEpisode = maxOf(activity.maxEpisode, item.sourceKind)

                val currentDramaInfo = activity.dramaInfo
                // The flag is cleared before the dialog is built, so one pending request shows the
                // selector once.
                if (currentDramaInfo != null && activity.pendingAutoShow) {
                    activity.pendingAutoShow = false
                    val dialogFragment = PageSelectorFragment(
                        activity,
                        item.resolveTitle(),
                        currentDramaInfo.getDramaCount(),
                        currentDramaInfo.getVid().toString(),
                        Strings.decode(byteArrayOf()),
                        activity.playIndex,
                        activity.maxEpisode,
                        activity.stepRange(),
                        PP_2(7)
                    )
                    dialogFragment.setOnShowListener(DialogShowListener(2, item))
                    dialogFragment.show()
                }

                // Marks with 1 every episode number from 1 to count that stepRange accepts. When
                // count is zero or negative the range is empty and nothing is marked. Entries
                // already in positionMap are not cleared.
                val count = dramaInfo.getDramaCount()
                for (i in 1..count) {
                    if (activity.stepRange().containsStep(i, count)) {
                        activity.positionMap.put(i, 1)
                    }
                }

                EmptyRegistry.instance.register(registryKey)
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())

                val playIdx = activity.playIndex
                val timeSec = activity.startTimeSeconds
                val playKey = item.resolveCoverUrl()
                val adCustomProvider = DrawAdHolder(activity)
                val innerListener = activity.presenter

                // The fragment gets its episode, start seconds and cover through arguments, so it
                // reads them when it is created, not through later setters.
                val detailFragment = DramaDetailFragment()
                val args = Bundle().apply {
                    putString(DramaDetailFragment.ARG_DRAMA_ID, com.bumptech.glide.PPOPP_2.P9999(dramaInfo))
                    putInt(DramaDetailFragment.ARG_INDEX, playIdx)
                    putInt(DramaDetailFragment.ARG_SECONDS, timeSec)
                    putString(DramaDetailFragment.ARG_COVER, playKey)
                }
                detailFragment.setArguments(args)
                detailFragment.adCustomProvider = adCustomProvider
                detailFragment.drawAdProvider = adCustomProvider

                // The host comes from the DrawAdHolder's weak reference, so a collected activity
                // yields no ad positions.
                val activityForFeed = adCustomProvider.host.get()
                // Ad slots go after every flagged episode, only in the single and grid layouts
                val featureIndexes = if (activityForFeed == null) {
                    emptyList()
                } else {
                    val mode = activityForFeed.episodeListState().currentMode
                    if (mode != LayoutMode.SINGLE && mode != LayoutMode.GRID) {
                        emptyList()
                    } else {
                        val list = java.util.ArrayList<Int>()
                        val sparseArray = activityForFeed.positionMap
                        val size = sparseArray.size()
                        var i = 0
                        while (i < size) {
                            // Flagged 1-based episode numbers become 0-based positions in the
                            // map's index order: flagged keys 2 and 5 give [1, 4]. Entries with
                            // any other value are skipped.
                            val index = sparseArray.keyAt(i)
                            if (sparseArray.valueAt(i) == 1) {
                                list.add(index - 1)
                            }
                            i++
                        }
                        list
                    }
                }
                detailFragment.detailDrawAdPositions = featureIndexes
                // The presenter created for this item receives the detail page events.
                detailFragment.ixdaTraDetailPageListener = innerListener
                // A weak reference keeps the activity from holding the fragment alive, and the
                // later callback branches reach the fragment through it.
                activity.playerRef = WeakReference(detailFragment)

                val tx = activity.supportFragmentManager.beginTransaction()
                // replace removes any fragment already in that container. commit only schedules
                // the change, so the fragment is not attached yet when this callback returns.
                tx.replace(2131231577, detailFragment, null)
                tx.commit()

                // The recommendation feed is refreshed for the same item once the detail fragment
                // has been scheduled.
                RecommendFeed.refreshFeed(item, false)

                activity.autoPlay = activity.intent.getBooleanExtra(RudeendActivity.EXTRA_PLAY_INFO, false)
                if (activity.autoPlay && activity.playIndex != 1 && !isAutoPlay) {
                    activity.startDialogShown = true
                    // The "continue from episode N" prompt waits on app.prompt.ConfirmDialog (not written) and its
                    // callbacks (firebase O9OOP_2 kind 18, vungle OOOO9_2 kind 1):
                    // ConfirmDialog(activity).setCallback(O9OOP_2(activity, 18)); setOnDismissListener(OOOO9_2(activity, 1)); show()
                }
            }
            1 -> {
                val item = p1 as DramaItem
                // Reports the activity's current playScene with the fixed value 8 where the first
                // report passes playIndex. The cast above still requires p1 to be a non-null
                // DramaItem.
                common.CommonExt.report(Strings.decode(byteArrayOf()), activity.playScene, 8, null)
            }
            2 -> {
                // Null and false both count as false, and only true asks the fragment to pull its
                // ad view.
                val isAudioPlay = p1 as Boolean? == true
                EmptyRegistry.instance.register(DramaPlayerActivity.logTag)
                Strings.decode(byteArrayOf())
                if (isAudioPlay) {
                    activity.playerRef?.get()?.pullAdView()
                }
            }
            3 -> {
                val status = p1 as String?
                activity.releasePlayer()
                // The player is released before finish, so playback stops before the activity
                // closes.
                activity.finish()
            }
            4 -> {
                val selectedSourceId = p1 as String
                // Source switch: FrigcipatActivity keeps no source list (no SourceItem, episodeList, selectedSource,
                // switchSource, reloadSources, openPlayer anywhere); its AdsCoordinator listener is never called.
            }
            5 -> {
                val targetPlayIndex = p1 as Int
                EmptyRegistry.instance.register(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
                // Jumps the held fragment to the given episode, and does nothing when no fragment
                // is held.
                activity.playerRef?.get()?.startPlayIndex(targetPlayIndex)
            }
            else -> {
                // Every index outside 0 to 5, including negative ones, lands here and sets the
                // fragment's playback time in seconds.
                val tsSeconds = p1 as Int
                activity.playerRef?.get()?.setCurrentPlayTimeSeconds(tsSeconds)
            }
        }
    }
}
