package app.widget

import android.graphics.Bitmap
import app.coroutines.NotificationConfig
import app.coroutines.WidgetBuilder
import app.core.AppUtils.appContext
import app.core.AppUtils.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.coroutines.withTimeoutOrNull
import app.core.AppUtils as AppContextHolder

abstract class BitmapWidgetBuilder(
    config: NotificationConfig,
) : WidgetBuilder(config) {
    suspend fun loadBitmap(url: String, thumbnailUrl: String, width: Int, height: Int): Bitmap {
        return withTimeoutOrNull(10_000L) {
            BitmapFlowLoader(url, thumbnailUrl, width, height).load()
        } ?: AppContextHolder.placeholder()
    }

    private fun loadSizedBitmap(url: String, width: Int, height: Int): RequestBuilder<Bitmap> =
        Glide.with(appContext())
            .asBitmap()
            .load(url)
            .transform(CenterCrop(), RoundedCorners(8.dpToPx()))
            .override(width, height)
}
