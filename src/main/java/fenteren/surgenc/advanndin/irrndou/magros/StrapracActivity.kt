/*
 * Presents a list of language options with a button that applies the chosen locale. initView
 * builds a LanguageAdapter, wraps it with a trailing spacer in a concatenated adapter, and starts
 * the button disabled. reportScreenTime refreshes the items and flags the option that matches the
 * current locale. The button click reads the adapter's selected index and, if it points at an
 * option, applies that locale and reruns language setup.
 */
package fenteren.surgenc.advanndin.irrndou.magros

import adapters.ConcatAdapterHolder
import analytics.Analytics
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.binding.TitleListBinding
import fenteren.surgenc.advanndin.invipunc.BaseActivity
import fenteren.surgenc.advanndin.irrndou.ratonfus.Subsematel
import app.data.LanguageOption
import app.sdk.LanguageSetup
import app.core.AppUtils as AppContextHolder
import settings.LanguageAdapter
import app.ixdatra.RequestCallback
import app.text.Strings
import widget.SpacerAdapter
import java.util.Objects

class StrapracActivity : BaseActivity<ViewBinding>() {

    lateinit var contentAdapter: LanguageAdapter
    lateinit var adapter: ConcatAdapterHolder

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131427437, null, false)
        var id = 2131230870
        if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131230870) != null) {
            id = 2131231153
            val button = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231153)
            if (button != null) {
                id = 2131231593
                if (ViewBindings.findChildViewById<Subsematel>(view, 2131231593) != null) {
                    id = 2131231805
                    val list = ViewBindings.findChildViewById<RecyclerView>(view, 2131231805)
                    if (list != null) {
                        return TitleListBinding(view as ConstraintLayout, button, list)
                    }
                }
            }
        }
        // id tracks the last lookup, so the exception names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(Strings.decode(byteArrayOf()) + resourceName)
    }

    override fun initView() {
        Analytics.logEvent(Strings.decode(byteArrayOf()))
        contentAdapter = LanguageAdapter()
            .apply { selection = defaultSelection; onItemClick = RequestCallback(this@StrapracActivity, 6) }
        adapter = ConcatAdapterHolder(contentAdapter, null)
        // It is appended after the content adapter, so the spacer sits below the last language
        // row.
        adapter.append(SpacerAdapter(16))
        (requireBinding() as TitleListBinding).list.apply {
            layoutManager = LinearLayoutManager(this@StrapracActivity)
            (itemAnimator as? SimpleItemAnimator)?.apply { supportsChangeAnimations = false }
            this.adapter = this@StrapracActivity.adapter.concatAdapter
        }
        (requireBinding() as TitleListBinding).actionButton.setOnClickListener {
            // app.feed.ClickDispatcher case 1: apply the chosen language
            Analytics.logEvent(Strings.decode(byteArrayOf()))
            // getOrNull gives null when selectedIndex is outside the list, for example -1, or any
            // index on an empty list, and the click then does nothing.
            val selected = contentAdapter.items.getOrNull(contentAdapter.selectedIndex) as LanguageOption?
            if (selected != null) {
                AppContextHolder.applyLocale(selected.locale, true)
                // This follows applyLocale, and both run only when an option was selected.
                LanguageSetup.setupLanguage()
            }
        }
        // The button starts at half opacity and ignores clicks until setButtonEnabled(true) is
        // called.
        setButtonEnabled(false)
    }
    override fun reportScreenTime() {
        val lang = AppContextHolder.currentLocale()
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Objects.toString(lang)
        // onEach sets enabled on each option in place and returns the same list. When the current
        // locale matches one option, only that option is true, and when none matches, all are
        // false.
        val languages = LanguageOption.languages.onEach { it.enabled = it.locale == lang }
        contentAdapter.setItems(languages)
    }

    fun setButtonEnabled(enabled: Boolean) {
        (requireBinding() as TitleListBinding).actionButton.apply {
            when(enabled){
                true -> { alpha = 1f; isEnabled = true }
                false -> { alpha = 0.5f; isEnabled = false }
            }
        }
    }
}
