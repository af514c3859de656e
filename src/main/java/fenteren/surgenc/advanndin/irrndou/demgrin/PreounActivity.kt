/*
 * Shows a container layout whose fragment slot holds a ListFragment. createViewBinding checks that
 * the expected child views exist before building the binding. initView adds the fragment only on a
 * fresh start.
 */
package fenteren.surgenc.advanndin.irrndou.demgrin

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.binding.CardContainerBinding
import fenteren.surgenc.advanndin.invipunc.BaseActivity
import fenteren.surgenc.advanndin.irrndou.ratonfus.Subsematel
import app.listing.ListFragment
import app.text.Strings

class PreounActivity : BaseActivity<ViewBinding>() {

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131427620, null, false)
        var id = 2131231052
        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131231052) != null) {
            id = 2131231193
            if (ViewBindings.findChildViewById<Subsematel>(view, 2131231193) != null) {
                id = 2131231577
                if (ViewBindings.findChildViewById<FragmentContainerView>(view, 2131231577) != null) {
                    id = 2131231593
                    if (ViewBindings.findChildViewById<Subsematel>(view, 2131231593) != null) {
                        return CardContainerBinding(view as LinearLayout, 5)
                    }
                }
            }
        }
        // id is the last view looked up, so the message names the first one that was missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(Strings.decode(byteArrayOf()) + resourceName)
    }

    override fun initView() {
        // After recreation the fragment manager has already re-added the fragment here, so adding
        // it again would put a second ListFragment in the same container.
        if (supportFragmentManager.findFragmentById(2131231577) != null) return // restored with the activity
        supportFragmentManager.beginTransaction().apply {
            add(2131231577, ListFragment().apply { arguments = Bundle() }, null)
        }.commit()
    }
}
