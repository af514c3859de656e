package app.dialog

import ad.scene.BaseConfigView
import ad.scene.HelpLayoutView
import android.view.View
import android.view.ViewGroup
import app.core.AppUtils
import app.detail.ActionTask
import app.drama.flow.DramaFlow
import app.eltario.ActionClickListener
import app.eltario.FeedSource
import app.text.Strings
import app.ui.ContentBinder
import app.ui2.ScrollOverView
import app.core.AppUtils as AppContextHolder
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.invipunc.PlayHost
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.irrndou.ratonfus.Defetrack
import fenteren.surgenc.advanndin.irrndou.ratonfus.Exceleject
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import kotlin.jvm.internal.Ref

/** 布局组装的具体逻辑 */
internal class LayoutSetupLambda(
    private val host: PlayHost,
    private val isDualLayout: Boolean,
    private val rootView: HelpLayoutView,
    private val data: FeedSource,
    private val variant: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val configView = p1 as BaseConfigView
                val binderRef = Ref.ObjectRef<Any>()
                val noScrollOverRef = Ref.BooleanRef().apply { element = true }
                val host2 = host as ManseeActivity
                if (!host2.isNightMode && !host2.isVisibleToUser && isDualLayout) {
                    val view = ScrollOverView(host2)
                    view.setScrollOver(ScrollOverCallback(view, binderRef, 0))
                    host2.isVisibleToUser = true
                    rootView.addView(view)
                    noScrollOverRef.element = false
                }

                (rootView.findViewById<View>(R.id.nv).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    AppContextHolder.statusBarHeight() + AppUtils.dpToPx(2)
                val topLayout = if (isDualLayout) DramaFlow.config.layouts.landscape else DramaFlow.config.layouts.portrait
                configView.setConfig(topLayout)
                AppUtils.hide(configView)

                val topTask = ActionTask(2, host2, rootView)
                if (isDualLayout) {
                    val view2 = configView as Defetrack
                    view2.setOnClick(ActivityTask(host2, 2))
                    view2.setOnEnd(topTask)
                } else {
                    val view3 = configView as Exceleject
                    view3.setOnEnd(topTask)
                }

                binderRef.element = ContentBinder(configView, rootView, host2, 3)
                host2.cache.put(data.source.id, SourceCallback(host2, noScrollOverRef, binderRef, configView, data, 0))
            }
            else -> {
                val configView = p1 as BaseConfigView
                val binderRef2 = Ref.ObjectRef<Any>()
                val noScrollOverRef2 = Ref.BooleanRef().apply { element = true }
                val host3 = host as RudeendActivity
                if (!host3.isFirstLoad && !host3.isPlayerReady && isDualLayout) {
                    val view4 = ScrollOverView(host3)
                    view4.setScrollOver(ScrollOverCallback(view4, binderRef2, 1))
                    rootView.addView(view4)
                    host3.isPlayerReady = true
                    noScrollOverRef2.element = false
                }

                val margin = AppContextHolder.statusBarHeight() + AppUtils.dpToPx(2)
                val navView = rootView.findViewById<View>(R.id.nv)
                if (navView != null) {
                    (navView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
                }

                val targetConfig = if (isDualLayout) DramaFlow.config.layouts.landscape else DramaFlow.config.layouts.portrait
                try {
                    val m = configView.javaClass.getMethod(Strings.decode(byteArrayOf()), targetConfig.javaClass)
                    m.invoke(configView, targetConfig)
                } catch (e: Exception) {
                    // ignore
                }

                AppUtils.hide(configView)

                val endAction2 = ActionTask(14, host3, rootView)
                if (isDualLayout) {
                    val view5 = configView as Defetrack
                    view5.setOnClick(ActionClickListener(host3, 1))
                    view5.setOnEnd(endAction2)
                } else {
                    val view6 = configView as Exceleject
                    view6.setOnEnd(endAction2)
                }

                binderRef2.element = ContentBinder(configView, rootView, host3, 5)
                host3.cache.put(data.source.id, SourceCallback(host3, noScrollOverRef2, binderRef2, configView, data, 4))
            }
        }
        return Unit
    }
}
