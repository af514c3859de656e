/*
 * Item holder that shows an IconPairCardBinding made by IconPairCardInflater. Once the view is
 * created it loads a fixed drawable into image, and each bind copies a ConfigKeys model's title
 * and subtitle, then loads the model's image into firstIcon.
 */
package app.binding

import android.view.View
import app.core.AppUtils
import app.coroutines.NotificationConfig
import app.items.ItemDelegate
import app.ui.binding.IconPairCardBinding
import app.widget.ConfigKeys
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform

class PhotoItemHolder(parent: NotificationConfig) :
    ItemDelegate(parent, 4) {

    private val binding: IconPairCardBinding by bindingOf(IconPairCardInflater)

    override fun onViewCreated(view: View) {
        Glide.with(view)
            .load(R.drawable.ic_text)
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

        // CenterCrop runs before RoundedCorners, so the 8 dp corners are cut from the cropped
        // image.
        AppUtils.loadImageWithUrl(
            Glide.with(view),
            view,
            model.first,
            model.imageUrl
        ).transform(
            CenterCropTransform(),
            RoundedCornersTransform(AppUtils.dpToPx(8))
        ).into(firstIcon)
    }
}
