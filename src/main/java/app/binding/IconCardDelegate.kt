/*
 * Fills a card with a ConfigKeys item's title, subtitle and URL-loaded image, which is cropped and
 * rounded. Views come through the viewBinding delegate built on TextCardInflater, and
 * loadPlaceholder shows a fixed drawable instead.
 */
package app.binding

import android.view.View
import adapter.ItemDelegate
import com.bumptech.glide.Glide
import app.coroutines.NotificationConfig
import app.core.AppUtils as CoreUtils
import app.widget.ConfigKeys
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class IconCardDelegate(config: NotificationConfig) : ItemDelegate(config, 3) {

  private val binding by viewBinding(TextCardInflater)

  override val viewId: Int?
    get() = binding.cardView.id

  override fun bind(itemView: View, data: Any) {
    val card = data as ConfigKeys
    binding.titleText.text = card.title
    binding.subtitleText.text = card.subtitle
    // Transformations apply in order: the image is center-cropped first, then its corners are
    // rounded by 8 dp converted to pixels.
    CoreUtils.loadImageWithUrl(
      Glide.with(itemView), itemView,
      card.first, card.imageUrl
    )
      .transform(CenterCropTransform(), RoundedCorners(CoreUtils.dpToPx(8)))
      .into(binding.firstIcon)
  }

  override fun loadPlaceholder(itemView: View) {
    Glide.with(itemView).load(2131165862)
      .into(binding.placeholder)
  }
}
