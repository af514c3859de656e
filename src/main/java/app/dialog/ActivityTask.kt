/*
 * Runs one of several activity-level actions picked by the integer action code, called as a
 * no-argument function whose return type depends on that code. Codes 0 to 5 refresh content, save
 * the current drama's source id, advance the pager, show a formatted toast, read a config flag, or
 * log an event and show an interstitial. Any other code inflates a layout and builds a
 * ListHeaderBinding from its child views. The secondary constructor fixes the code at 3 and does
 * not keep its HelpLayoutView argument.
 */
package app.dialog

import ad.scene.AdManager
import ad.scene.HelpLayoutView
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import analytics.Analytics
import app.core.AppUtils
import app.drama.flow.DramaFlow
import app.text.Strings
import app.ui.binding.ListHeaderBinding
import e1.IxdaTraConstants
import app.core.AppUtils as AppContextHolder
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar
import fenteren.surgenc.advanndin.timatter.ManseeActivity

/** Activity层面执行的行为任务 */
internal class ActivityTask(
    private val activity: ManseeActivity,
    private val action: Int
) : () -> Any? {
    constructor(po: HelpLayoutView, activity: ManseeActivity) : this(activity, 3)

    /**
     * Return values differ by code: Unit for most side-effect actions, true for code 1 even when
     * nothing was saved, a Boolean for code 4, null when code 2 finds no pager, and a binding for
     * the fallback.
     */
    override fun invoke(): Any? {
        when (action) {
            0 -> {
                activity.refreshContent()
                return Unit
            }
            1 -> {
                // The safe call turns a missing current drama into a null source id, so nothing is
                // saved and no toast is shown.
                val currentDrama = activity.viewModel.value.currentDrama.value
                val sourceId = currentDrama?.sourceId
                if (sourceId != null) {
                    AppContextHolder.saveSourceId(sourceId)
                    AppUtils.showToast(activity, Strings.decode(byteArrayOf()))
                }
                return true
            }
            2 -> {
                // Without a pager there is nothing to advance, so this code returns null rather
                // than Unit.
                val pager = activity.viewPager ?: return null
                // Moves one page forward with animation, e.g. from item 3 to 4, then turns swiping
                // back on, which the ad binder in LayoutSetupLambda switches off.
                pager.setCurrentItem(pager.currentItem + 1, true)
                pager.setUserInputEnabled(true)
                val item = activity.currentItem
                // Auto-scroll is restored only when a current item exists.
                item?.autoScroll = true
                return Unit
            }
            3 -> {
                // runCatching absorbs any failure, for example index 0 on an empty portrait list,
                // so the toast is just skipped.
                runCatching {
                    val text = AppUtils.getFormattedString(
                        R.string.aae,
                        DramaFlow.config.layouts.portrait[0]
                    )
                    AppUtils.showToast(activity, text)
                }
                return Unit
            }
            4 -> {
                return activity.config.isEnabled()
            }
            5 -> {
                Analytics.logEvent(Strings.decode(byteArrayOf()))
                // The activity is prepared before the interstitial, and an EventCallback built
                // with code 6 is passed to the ad call.
                activity.prepareForAd()
                AdManager.showInterstitial(activity, IxdaTraConstants.AD_SCENE, EventCallback(activity, 6))
                return Unit
            }
            else -> {
                // Inflates the layout with no parent, then checks six child ids in order; before
                // each lookup the id is recorded, so the first absent view is the one named in the
                // error.
                val view = LayoutInflater.from(activity).inflate(2131427405, null, false)
                // id of the first child view that is missing, for the error message
                var missingId = 2131230824
                val turbimbar: Turbimbar? = ViewBindings.findChildViewById(view, 2131230824)
                if (turbimbar != null) {
                    missingId = 2131230864
                    // This view and the one at the fifth id are only checked for presence and are
                    // not passed to the binding.
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131230864) != null) {
                        missingId = 2131231153
                        val firstTextView: AppCompatTextView? = ViewBindings.findChildViewById(view, 2131231153)
                        if (firstTextView != null) {
                            missingId = 2131231593
                            val secondTextView: AppCompatTextView? = ViewBindings.findChildViewById(view, 2131231593)
                            if (secondTextView != null) {
                                missingId = 2131231786
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231786) != null) {
                                    missingId = 2131231805
                                    val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, 2131231805)
                                    if (recyclerView != null) {
                                        // All six views were found, so the root is cast to
                                        // LinearLayout and four of the views go into the binding.
                                        return ListHeaderBinding(view as LinearLayout, turbimbar, firstTextView, secondTextView, recyclerView)
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the recorded id into its resource name for the exception
                // message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException(Strings.decode(byteArrayOf()) + resourceName)
            }
        }
    }
}
