package W0

import android.view.View
import android.widget.ImageView

/** A star of the rating dialog: picks index + 1 stars and dims the stars after it. */
class StarClickListener(
    private val dialog: RatingDialog,
    private val index: Int,
    private val star: ImageView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.rating = index + 1
        dialog.stars.forEachIndexed { i, view -> view.alpha = if (i <= index) 1f else 0.5f }
    }
}
