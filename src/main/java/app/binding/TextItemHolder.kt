/*
 * Item holder that binds a ConfigKeys model into an IconPairCardBinding produced by
 * PageBindingInflater. When the view is created it loads the fixed chat drawable into image, and
 * each bind sets title and subtitle, then loads the model's image into iconView.
 */
package app.binding

import android.view.View
import app.core.AppUtils
import app.coroutines.NotificationConfig
import app.items.ItemDelegate
import app.ui.binding.IconPairCardBinding as PageBinding
import app.widget.ConfigKeys
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform

class TextItemHolder(parent: NotificationConfig) :
    ItemDelegate(parent, 2) {

    val binding: PageBinding by bindingOf(PageBindingInflater)

    override fun onViewCreated(view: View) {
        Glide.with(view)
            .load(R.drawable.chat)
            .into(binding.image)
    }

    override fun itemId() = binding.container.id

    /**
     * An item that is not a ConfigKeys fails the cast with ClassCastException.
     */
    override fun bindItem(view: View, item: Any): Unit = with(binding) {
        val model =
            (item as ConfigKeys)
        title.text = model.title
        subtitle.text = model.subtitle

        // The 4 dp radius is converted to pixels on every bind, then used after center-cropping.
        val corner = AppUtils.dpToPx(4)

        AppUtils.loadImageWithUrl(
            Glide.with(view),
            view,
            model.first,
            model.imageUrl
        ).transform(
            CenterCropTransform(),
            RoundedCornersTransform(corner)
        ).into(iconView)
    }
}
