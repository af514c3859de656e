/*
 * Supplies PSSDK with a loading control view for a drama. It inflates its layout into itself and
 * loads the drama's cover with Glide. It then forwards the SDK's start and stop animation calls to
 * the inner loading view.
 */
package app.eltario

import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.IxdaTraFragment

import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc

import app.ui.binding.ModeBinding as ViewPlayLoadingBinding
import app.text.Strings as PPOPO_2
import model.Drama

class IxdaTraLoadingView(
    activity: FragmentActivity,
    play: IxdaTra,
    drama: Drama,
) : ConstraintLayout(activity, null, 0), PSSDK.IControlLoadingView {
    /**
     * Hook that runs before the spinner starts on each startAnimating call; the default does
     * nothing.
     */
    var onStartAnimating: () -> Unit = {}
    val binding = ViewPlayLoadingBinding.inflate(LayoutInflater.from(activity), this)


    init {
        Glide.with(this).load(drama.coverUrl).into(binding.ivCover)
    }

    override fun bindItemData(fragment: IxdaTraFragment, play: IxdaTra, position: Int) = Unit

    override fun getControlViewType(): PSSDK.ControlViewType = PSSDK.ControlViewType.Loading

    override fun startAnimating() {
        PPOPO_2.decode(byteArrayOf())
        PPOPO_2.decode(byteArrayOf())
        onStartAnimating()
        // loadingView is cast to Domesmanc, so a layout with any other view type there throws
        // ClassCastException.
        binding.let { (it.loadingView as Domesmanc).startAnimating() }
    }

    override fun stopAnimating() {
        binding.let { (it.loadingView as Domesmanc).stopAnimating() }
    }
}
