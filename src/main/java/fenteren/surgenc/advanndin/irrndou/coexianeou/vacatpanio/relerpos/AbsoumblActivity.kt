/*
 * Hosts a ViewPager2 that pages through IxdaTra items handed over through the static initialItems
 * field. createViewBinding checks the layout's child views before building the binding. initView
 * copies the static list and wires the pager adapter with callbacks. onCreate registers back
 * handling and a dispatcher listener and loads an ad. onDestroy clears the static list and removes
 * the listener.
 */
package fenteren.surgenc.advanndin.irrndou.coexianeou.vacatpanio.relerpos

import app.ixdatra.actions.AdsCoordinator as ActionDispatcher
import ad.scene.AdSceneHelper as AdSceneLauncher
import analytics.Analytics
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.PagerOnlyBinding
import com.bytedance.sdk.ixdatra.api.IxdaTra
import e1.IxdaTraConstants
import fenteren.surgenc.advanndin.invipunc.BaseActivity
import app.ixdatra.detail.DetailNavAction as ActivityAction
import app.ixdatra.detail.ActivityCallback
import back.BackPressCallback
import app.ixdatra.detail.IxdaTraPagerAdapter as DetailPagerAdapter
import prefs.PrefDelegates
import app.text.Strings

class AbsoumblActivity : BaseActivity<ViewBinding>() {

    /**
     * The launching code sets this before the activity starts, initView reads it, and onDestroy
     * resets it to an empty list, so a later launch that does not set it shows no items.
     */
    companion object { @JvmField var initialItems: List<IxdaTra> = emptyList() }

    lateinit var items: List<IxdaTra>
    var dismissed = false
    val viewBinding get() = requireBinding() as PagerOnlyBinding
    private var viewModel: Boolean by PrefDelegates.preference(false, Strings.decode(byteArrayOf()))
    lateinit var pagerAdapter: DetailPagerAdapter

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131427583, null, false)
        var id = 2131231178
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, 2131231178)
        if (pager != null) {
            id = 2131231257
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131231257) != null) {
                id = 2131231520
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131231520) != null) {
                    id = 2131231525
                    if (ViewBindings.findChildViewById<ViewPager2>(view, 2131231525) != null) {
                        return PagerOnlyBinding(view as ConstraintLayout, pager)
                    }
                }
            }
        }
        // id holds the last lookup tried, so the exception names the first missing view, checked
        // in the same order as the nesting above.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(Strings.decode(byteArrayOf()) + resourceName)
    }

    override fun initView() {
        Analytics.logEvent(Strings.decode(byteArrayOf()))
        items = initialItems
        pagerAdapter = DetailPagerAdapter(this, items,
            ActivityCallback(this, 0),
            ActivityAction(this, 0),
            ActivityAction(this, 1),
            ActivityCallback(this, 1))
        (requireBinding() as PagerOnlyBinding).pager.apply {
            // With swiping off, pages change only when code sets the current item.
            isUserInputEnabled = false
            adapter = pagerAdapter
        }
    }

    /**
     * One instance is kept so that the remove in onDestroy matches the add in onCreate.
     */
    val backCallback = ActivityCallback(this, 2)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(true, 0))
        ActionDispatcher.listeners.add(backCallback)
        AdSceneLauncher.loadAd(this, IxdaTraConstants.PLAYER_SCENE)
    }
    override fun onDestroy() {
        super.onDestroy(); initialItems = emptyList(); ActionDispatcher.listeners.remove(backCallback)
    }
}
