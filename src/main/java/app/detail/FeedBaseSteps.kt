package app.detail

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.DramaHelper
import app.text.Strings
import app.ui2.ProgressActions
import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc

typealias HostFragment2 = FeedBaseFragment

/** FeedBaseFragment's lazies: 0 its tab index (argument), 1 the activity's FeedViewModel, 2 retry (reload). */
class FragmentLazyProvider(private val fragment: FeedBaseFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.arguments?.getInt(Strings.decode(byteArrayOf())) ?: 0
        1 -> ViewModelProvider(fragment.requireActivity())[FeedViewModel::class.java]
        else -> fragment.loadInitialPage()
    }
}

/** FeedBaseFragment's observers: 0 loadingLive (stop the loading view), 1 the page state (null: content shown). */
class FragmentObserverAction(private val fragment: FeedBaseFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val stateView = fragment.binding.stateView
        when (kind) {
            0 -> if (value == false) stateView.setState(Domesmanc.STATE_COMPLETE)
            else -> if (value == null) stateView.setState(Domesmanc.STATE_COMPLETE) else stateView.setState(Domesmanc.STATE_FAILED)
        }
    }
}

/** The load-more row's taps: retry after a failure and load the next page both load again. */
class RetryAction(private val fragment: FeedBaseFragment) : ProgressActions.ActionListener {
    override fun onFinished() = fragment.getViewModel().startLoad(false)
    override fun onSecondaryAction() = fragment.getViewModel().startLoad(false)
}

/** Scroll offsets of the feed drive the header colour and the first auto action. */
class FragmentScrollListener(private val fragment: FeedBaseFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.updateHeaderAlpha(dy)
        fragment.onScrollChanged()
    }
}

/** Rows that became visible, (position, view); kind 1 is FeedBaseFragment's exposure report (the other kinds' targets are out). */
class ViewActionHandler(private val target: Any, private val kind: Int) : (Int, View) -> Unit {
    override fun invoke(position: Int, view: View) {
        if (kind == 1) {
            val item = (target as FeedBaseFragment).findItemAt(position) ?: return
            DramaHelper.trackEvent(Strings.decode(byteArrayOf()), position, item)
        }
    }
}

/** Attaches the visibility tracker to a list; the handle's target is the tracker. */
object ExposureHelper {
    fun attach(view: RecyclerView, handler: ViewActionHandler) = app.drama.BaseNavigator().apply { target = app.core.VisibilityTracker(view, handler) }
}
