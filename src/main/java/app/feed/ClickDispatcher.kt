/*
 * Routes clicks from many screens through one listener. The integer kind chosen at construction
 * selects a branch of onClick. That branch casts target to the type it expects and calls into it.
 * Nothing checks the pairing earlier, so a target that does not match its kind fails with
 * ClassCastException only when clicked. Several branches read the selected row of a language
 * adapter and apply that locale. They then either clear cached content and reload the feed, or
 * open the next screen and finish the current one.
 */
package app.feed

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import app.core.AppUtils as CoreUtils
import app.data.LanguageOption
import app.input.PasswordToggle
import app.input.SearchHandler
import app.input.SearchInput
import app.prompt.PromptDialog
import x0.ResolutionDialog as ResolutionSheet
import x0.ResolutionDialog
import app.sdk.LanguageSetup
import app.eltario.PlayStore
import app.eltario.RecommendFeed
import app.eltario.SourcePanel
import app.text.Strings
import app.analytics2.EventTracker
import app.ui.ClickSource
import databinding.ActivityEnlslasBinding as ActivityHomeBinding
import cc.galvizo.android.l2
import cc.galvizo.android.r9
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.internal.P_2
import com.facebook.login.OOPPP_2
import com.google.android.material.datepicker.PO9_2
import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment
import com.inmobi.media.A2
import com.inmobi.media.e9
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import fenteren.surgenc.advanndin.inflmen.conqutoria.Invetatio
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.irrndou.magros.StrapracActivity
import fenteren.surgenc.advanndin.irrndou.maniagil.RiglisActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.EncouhoruActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.HeadqlifActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.ImagenablActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.JostlrtshiActivity
import fenteren.surgenc.advanndin.irrndou.ratonfus.Defetrack
import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc
import fenteren.surgenc.advanndin.irrndou.ratonfus.Jostio
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import app.core.AppUtils as AppContextHolder

/**
 * target is the object acted on and kind picks the branch; any kind that matches no branch, such
 * as 29 or -1, falls to the prompt-dialog branch.
 */
class ClickDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * label is ignored and kind 13 is an empty branch, so a listener built this way does nothing
     * on click.
     */
    constructor(source: ClickSource, label: String) : this(source, 13)

    /**
     * view is ignored; the activity becomes target under kind 25, which selects the first home tab
     * only when the activity is an EnlslasActivity.
     */
    constructor(view: TextView, activity: FragmentActivity) : this(activity, 25)

    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as SelectionAdapter).let {
                it.clickListener?.onClick(v)
                // After the adapter's own listener runs, every row from 0 to itemCount is rebound
                // with SELECTION_PAYLOAD, so rows can refresh their selected state through the
                // payload path instead of a full rebind.
                it.notifyItemRangeChanged(0, it.itemCount, SelectionAdapter.SELECTION_PAYLOAD)
            }
            1 -> {
                Analytics.track(Strings.decode(byteArrayOf()))
                val adapter = (target as StrapracActivity).languageAdapter
                // getOrNull yields null when selectedIndex is out of range, for example -1, and
                // then no locale is applied and no cache is cleared.
                val selected = adapter.items.getOrNull(adapter.selectedIndex) as LanguageOption?
                if (selected != null) {
                    AppContextHolder.applyLocale(selected.locale, true)
                    RecommendFeed.state.update(null)
                    LanguageSetup.refresh()
                    // Drop cached content after switching language
                    PlayStore.homeCache.clear()
                    PlayStore.feedCache.clear()
                    PlayStore.detailCache.clear()
                    PlayStore.listCache.clear()
                    PlayStore.pageCache.clear()
                    PlayStore.tabCache.clear()
                    PlayStore.sectionCache.clear()
                    // The reload runs only after every cache is cleared, so it cannot reuse
                    // entries cached before the locale changed.
                    RecommendFeed.reload()
                }
            }
            2 -> (target as RiglisActivity).finish()
            3 -> (target as l2).a(v)
            4 -> (target as r9).b(v)
            5 -> (target as SearchInput).run {
                val field = textField
                // With no text field the click is ignored; otherwise the text is cleared before
                // reset runs.
                if (field != null) {
                    field.text?.clear()
                    reset()
                }
            }
            6 -> (target as SearchHandler).handle()
            7 -> {
                val toggle = target as PasswordToggle
                val passwordField = toggle.passwordField
                if (passwordField != null) {
                    // The cursor position is read before the transformation is swapped, because
                    // changing transformationMethod can move the cursor; it is put back
                    // afterwards.
                    val selectionEnd = passwordField.selectionEnd
                    if (passwordField.transformationMethod is PasswordTransformationMethod) {
                        passwordField.transformationMethod = null
                    } else {
                        passwordField.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when the field has no selection, and restoring is skipped
                    // in that case.
                    if (selectionEnd >= 0) {
                        passwordField.setSelection(selectionEnd)
                    }
                    toggle.refreshState()
                }
            }
            8 -> target.let { a ->
                EventTracker.trackClick(Strings.decode(byteArrayOf()))
                val adapter = (a as EncouhoruActivity).languageAdapter
                val selected = adapter.items.getOrNull(adapter.selectedIndex) as LanguageOption?
                val preferredLocale = CoreUtils.getPreferredLocale()
                // The event carries the selected option's language, or the preferred locale's
                // language when nothing is selected; a selected Locale("de") reports "de".
                EventTracker.trackEvent(
                    Strings.decode(byteArrayOf()),
                    Strings.decode(byteArrayOf()) to (selected?.locale?.language
                        ?: preferredLocale.language)
                )
                // Both paths open HeadqlifActivity with the current intent and finish this screen;
                // the locale is applied and setup refreshed only when the selected option has a
                // locale.
                selected?.locale?.let { locale ->
                    AppContextHolder.applyLocale(locale, false)
                    LanguageSetup.refresh()
                    CoreUtils.startActivityWithIntent(a, HeadqlifActivity::class.java, a.intent)
                    a.finish()
                } ?: run {
                    CoreUtils.startActivityWithIntent(a, HeadqlifActivity::class.java, a.intent)
                    a.finish()
                }
            }
            9 -> target.let { a ->
                EventTracker.trackClick(Strings.decode(byteArrayOf()))
                val adapter = (a as JostlrtshiActivity).languageAdapter
                val selected = adapter.items.getOrNull(adapter.selectedIndex) as LanguageOption?
                val preferredLocale = CoreUtils.getPreferredLocale()
                EventTracker.trackEvent(
                    Strings.decode(byteArrayOf()),
                    Strings.decode(byteArrayOf()) to (selected?.locale?.language
                        ?: preferredLocale.language)
                )
                // Same flow as kind 8, but the next screen is ImagenablActivity and any selected
                // option applies its locale.
                selected?.let {
                    AppContextHolder.applyLocale(it.locale, false)
                    LanguageSetup.refresh()
                    CoreUtils.startActivityWithIntent(a, ImagenablActivity::class.java, a.intent)
                    a.finish()
                } ?: run {
                    CoreUtils.startActivityWithIntent(a, ImagenablActivity::class.java, a.intent)
                    a.finish()
                }
            }
            10 -> (target as Defetrack).retryCallback?.invoke()
            11 -> (target as Domesmanc).let {
                // The action fires only while actionView is visible and clicks are enabled, and
                // collapse runs before onAction.
                if (it.actionView.visibility == View.VISIBLE && it.clickEnabled) {
                    it.collapse()
                    it.onAction?.invoke()
                }
            }
            12 -> (target as Jostio).let {
                // c is invoked on every click, before the optional onDone.
                it.c.invoke()
                it.onDone?.invoke()
            }
            13 -> {}
            14 -> PremiumIxdaTraDetailFragment.O9OP9(target as PremiumIxdaTraDetailFragment, v)
            15 -> MaxNativeAdView.PP(target as MaxNativeAd, v)
            16 -> (target as P_2).cancel()
            17 -> (target as OOPPP_2).POPP()
            18 -> (target as PO9_2).O9OOP()
            19 -> (target as ManseeActivity).detailFragment?.startPlay()
            20 -> (target as ResolutionDialog).dismiss()
            21 -> A2.a(target as A2, v)
            22 -> e9.a(target as e9, v)
            // When reference is null or the object it holds is gone, the click does nothing.
            23 -> (target as FrigcipatActivity).reference?.get()?.startPlay()
            24 -> Invetatio.onPlayButtonClick(target as Invetatio, v)
            25 -> {
                val activity = target as FragmentActivity
                // runCatching swallows every failure in this branch, including the
                // IllegalArgumentException below. If tracking throws, the tab is not selected
                // either.
                runCatching {
                    Analytics.track(Strings.decode(byteArrayOf()))
                    val host = activity as? EnlslasActivity
                    if (host != null) {
                        // Select the first tab of the home screen
                        val tab = (host.requireBinding() as ActivityHomeBinding).tabLayout.getTabAt(0)
                        // getTabAt returns null when there is no tab at index 0, and the selection
                        // is then skipped.
                        if (tab != null) {
                            val layout = tab.parent
                                ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
                            layout.selectTab(tab, true)
                        }
                    }
                }
            }
            26 -> SourcePanel.bindPrimarySource(target as SourcePanel)
            27 -> (target as RudeendActivity).detailFragment?.startPlay()
            // ResolutionSheet is an import alias for ResolutionDialog, so kinds 20 and 28 behave
            // the same.
            28 -> (target as ResolutionSheet).dismiss()
            else -> {
                val dialog = target as PromptDialog
                // hint is compared with the first two Strings.decode results in order, and the
                // first match wins; any other hint takes the fallback. The stage is tracked before
                // the dialog is dismissed.
                val stage = when (dialog.hint) {
                    Strings.decode(byteArrayOf()) -> Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf()) -> Strings.decode(byteArrayOf())
                    else -> Strings.decode(byteArrayOf())
                }
                Analytics.track(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) to stage)
                dialog.dismiss()
            }
        }
    }
}
