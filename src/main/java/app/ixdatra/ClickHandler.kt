/*
 * Routes view clicks to one of the behaviours chosen by kind, casting target and data to the view,
 * adapter or payload that branch needs. Most branches invoke a callback stored on the target view
 * and then start RudeendActivity with an id, episode or converted item. Other branches forward to
 * a status selection handler or a banner page handler, toggle an image, or throttle a lambda. The
 * secondary constructor always uses kind 8 for toggle buttons.
 */
package app.ixdatra

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.DramaHelper
import app.data.DramaItem
import app.text.Strings
import app.ui.binding.MainBinding
import banner.BannerAdapter
import banner.BannerViewHolder
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.inmobi.media.D8
import com.inmobi.media.d8
import com.zhpan.bannerview.BannerViewPager
import controlview.Episode
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import q0.DramaProgressView
import q0.ToggleImageView
import episodes.EpisodeItemView
import app.detail.BannerDetailFragment
import j.drama.play.jowosdk.entity.response.DramaInfo
import kotlin.jvm.internal.Ref
import pager.BannerClickTarget
import app.eltario.IxdaTraControlView
import app.drama2.StatusInfo
import status.StatusListView
import util.BannerMath

class ClickHandler(val kind: Int, val target: Any?, val data: Any?) :
    View.OnClickListener {

    constructor(toggleView: ToggleImageView, item: DramaItem, flags: Int) : this(8, toggleView, item)

    override fun onClick(it: View?) {
        when (kind) {
            // ProgressItemView creates kind 0 for its title and subtitle, so the bound Episode
            // goes to that view's clickTitle lambda.
            0 -> (target as ProgressItemView).clickTitle.invoke(data as Episode)
            1 -> {
                val episode = target as DramaItem
                DramaHelper.trackClick(Strings.decode(byteArrayOf()), episode)

                // The activity comes from requireActivity, so the fragment must still be attached
                // when the click arrives or the call throws.
                val self = data as BannerDetailFragment
                val columnId = episode.columnId
                RudeendActivity.start(
                    self.requireActivity(),
                    episode.sourceId,
                    episode.episodeIndex,
                    columnId
                )
            }

            2 -> {
                val data = data as StatusInfo
                val cb = (target as StatusListView).selectionHandler
                // Nothing happens when the list view has no selection handler set.
                cb?.invoke((data))
            }

            3 -> {
                val adapter = target as BannerAdapter
                val pos = (data as BannerViewHolder).adapterPosition
                // The click is dropped when there is no page handler or the holder is no longer
                // bound and reports NO_POSITION.
                if (adapter.pageClickHandler != null && pos != RecyclerView.NO_POSITION) {
                    // The adapter position is mapped through BannerMath.realPosition with the item
                    // count before indexing, and getOrNull gives null instead of throwing if that
                    // index lies outside the pager data.
                    val realPos = BannerMath.realPosition(pos, adapter.items.size)
                    val selection = adapter.pageClickHandler!!
                    val banner = selection.target as BannerClickTarget
                    val bannerData = ((banner.fragment as BannerDetailFragment).binding as MainBinding).bannerPager.data
                    val item = bannerData.getOrNull(realPos)
                    // Only DramaItem entries are tracked and opened; banner data of any other type
                    // is ignored.
                    if (item is DramaItem) {
                        DramaHelper.trackEvent(Strings.decode(byteArrayOf()), 1, item)
                        RudeendActivity.start((banner.bannerView as BannerViewPager<*>).context, item.sourceId)
                    }
                }
            }

            4 -> {
                val self = target as EpisodeItemView
                val episode = data as Episode
                self.onEpisodeClick.invoke(episode)
                RudeendActivity.start(self.context,
                com.bumptech.glide.PPOPP_2.OOPPO(episode))
            }

            5 -> {
                D8.a(target as D8, data as d8, it)
            }

            6 -> {
                val func = target as Ref.LongRef
                val now = System.currentTimeMillis()
                // The lambda runs only if at least 500 ms have passed since the last accepted
                // click, which the shared LongRef records; for example, clicks at 1000, 1300 and
                // 1500 ms run, are dropped and run. The clicked view must not be null.
                if (now - func.element >= 500) {
                    func.element = now
                    val func = data as (View) -> Unit
                    func.invoke(it!!)
                }
            }

            7 -> {
                val self = target as DramaProgressView
                val data = data as DramaInfo
                self.onDramaClick.invoke(data)
                RudeendActivity.start(self.context,
                    com.bumptech.glide.PPOPP_2.P9999(data))
            }

            8 -> {
                ToggleImageView.toggle(target as ToggleImageView, data as DramaItem)
            }

            else -> {
                // Any kind above 8 or below 0 lands here.
                val self = target as IxdaTraControlView
                val data = data as IxdaTra
                (self).onItemClick.invoke(data)
                RudeendActivity.start(self.context,
                    com.bumptech.glide.PPOPP_2.OOPPO(data))
            }
        }
    }
}
