/*
 * Supplies the SDK's loading control view: it inflates a layout, checks three child views by id,
 * loads the drama cover into the image view and keeps them in a ModeBinding. startAnimating runs
 * the onStartAnimating hook and then shows loading on the binding's contentView, while
 * stopAnimating and bindItemData leave the view unchanged.
 */
package app.eltario

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.common.DefaultActions
import app.core.AppUtils as Utils
import app.text.Strings
import com.bumptech.glide.Glide
import app.ui.binding.ModeBinding
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.IxdaTraFragment
import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc

class LoadingControlView(
    context: Context,
    ixdaTra: IxdaTra,
) : ConstraintLayout(context, null, 0), PSSDK.IControlLoadingView {

    /**
     * Called at the start of startAnimating; it can be replaced to react before loading is shown.
     */
    var onStartAnimating: () -> Unit = DefaultActions(26)

    private val binding: ModeBinding

    init {
        // Inflated without attaching, then added explicitly, so the layout root becomes this
        // view's only child.
        val view = LayoutInflater.from(context).inflate(2131427410, this, false)
        addView(view)
        binding = run {
            // Id of the first child view that is missing from the layout
            var missingId = 2131230847
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131230847) != null) {
                missingId = 2131230905
                val imageView: AppCompatImageView? = ViewBindings.findChildViewById(view, 2131230905)
                if (imageView != null) {
                    missingId = 2131231460
                    val loadingView: Domesmanc? = ViewBindings.findChildViewById(view, 2131231460)
                    if (loadingView != null) {
                        // Requires the inflated root to be a ConstraintLayout; any other root type
                        // fails this cast.
                        val viewBinding = ModeBinding(view as ConstraintLayout, imageView, loadingView)
                        // the cover under the loading state (as IxdaTraLoadingView)
                        Glide.with(imageView).load(ixdaTra.coverImage).into(imageView)
                        return@run viewBinding
                    }
                }
            }
            // Reached only when a lookup returns null; the resource name of missingId goes into
            // the exception message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException(Strings.decode(byteArrayOf()) + resourceName)
        }
    }

    override fun startAnimating() {
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        onStartAnimating()
        binding.contentView.showLoading()
    }

    override fun bindItemData(
        ixdaTraFragment: IxdaTraFragment,
        ixdaTra: IxdaTra,
        index: Int
    ) {
    }

    override fun getControlViewType(): PSSDK.ControlViewType {
        return PSSDK.ControlViewType.Loading
    }

    override fun stopAnimating() {}
}
