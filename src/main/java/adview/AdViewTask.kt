package adview

import com.google.android.gms.ads.AdView

/** Cancellation of a banner load (kind 3): the banner view is destroyed. */
class AdViewTask(val adView: AdView, kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        adView.destroy()
    }
}
