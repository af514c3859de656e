/*
 * Shows a summary screen with three tappable rows. Each row gets a LinksClickListener with action
 * 0, 1 or 2, which opens a link, emits a view-model event or starts another activity. The view
 * model comes from the hosting activity, so other fragments of that activity share its events. An
 * analytics event is logged on every resume.
 */
package z0

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment

import app.text.Strings

import app.ui.binding.SummaryBinding

import mainscreen.MainViewModel as EventViewModel

import analytics.Analytics.logEvent

import app.core.AppUtils

class LinksFragment : BaseBindingFragment<SummaryBinding>() {

  /**
   * Scoped to the hosting activity, so it is the same instance its other fragments get, and it
   * outlives this fragment.
   */
  val viewModel: EventViewModel by activityViewModels()

  override fun createViewBinding(inflater: LayoutInflater): SummaryBinding {
    return SummaryBinding.inflate(inflater)
  }

  override fun initView() {
    AppUtils.applySystemTypeface(binding.titleText)
    binding.linkRow.setOnClickListener(LinksClickListener(this, 0))
    binding.firstRow.setOnClickListener(LinksClickListener(this, 1))
    binding.settingsRow.setOnClickListener(LinksClickListener(this, 2))

    // 调整标题顶部外边距
    val params = binding.titleText.layoutParams as? ViewGroup.MarginLayoutParams
    // Sets the title's top margin to the status bar height; if the layout params are not margin
    // params, this step is skipped.
    params?.topMargin = AppUtils.getStatusBarHeight()

    binding.summaryText.text = Strings.decode(byteArrayOf())
  }

  override fun onResume() {
    super.onResume()
    logEvent(Strings.decode(byteArrayOf()))
  }

}
