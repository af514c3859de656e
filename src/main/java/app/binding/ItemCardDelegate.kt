/*
 * Binds a ConfigKeys item into the ItemCardInflater layout. Its title fills two text views, its
 * subtitle fills a third, and its image URL loads untransformed into the thumbnail;
 * loadPlaceholder loads a fixed drawable into cardImage.
 */
package app.binding

import android.annotation.SuppressLint
import android.view.View
import adapter.ItemDelegate
import com.bumptech.glide.Glide
import app.coroutines.NotificationConfig
import app.core.AppUtils as CoreUtils
import app.widget.ConfigKeys

class ItemCardDelegate(config: NotificationConfig) : ItemDelegate(config, 1) {

  private val binding by viewBinding(ItemCardInflater)

  /**
   * Reports the more icon's id rather than the id of a root container.
   */
  override val viewId: Int?
    get() = binding.moreIcon.id

  @SuppressLint("CheckResult")
  override fun bind(itemView: View, data: Any) {
    val card = data as ConfigKeys
    binding.subtitleText.text = card.title
    binding.titleText.text = card.title
    binding.detailText.text = card.subtitle
    CoreUtils.loadImageWithUrl(
      Glide.with(itemView), itemView,
      card.first, card.imageUrl
    )
      .into(binding.thumbnail)
  }

  override fun loadPlaceholder(itemView: View) {
    Glide.with(itemView).load(2131165473).into(binding.cardImage)
  }

}
