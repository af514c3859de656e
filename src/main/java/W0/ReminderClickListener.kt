/*
 * Click handler that stores the given item and drama ids in Prefs, then either shows a toast when
 * permission is already granted or asks for it, and finally closes the dialog. The permission path
 * runs only when the dialog has a host, whose activity is cast to EnlslasActivity. Above SDK 31 it
 * shows a rationale first when PermissionHelper says one is due; otherwise it requests directly.
 */
package W0

import app.analytics2.EventLogger
import android.os.Build
import android.view.View
import app.core.AppUtils
import core.Prefs
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import app.data.DramaItem
import install.events.PermissionRequester
import permission.PermissionHelper
import permission.Permissions
import app.text.Strings

class ReminderClickListener(
    private val item: DramaItem,
    private val dramaId: Long,
    private val dialog: DramaPromptDialog,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        EventLogger.logEvent(
            Strings.decode(byteArrayOf())
        )

        // The ids are saved before the host check, so they are stored even when no host is
        // attached and nothing else happens.
        Prefs.saveItemId(item.sourceId)
        Prefs.savedDramaId = dramaId
        dialog.host?.let { host ->
            val isGranted = AppUtils.isPermissionGranted()

            val activity = host.activity as EnlslasActivity

            if (isGranted) {
                AppUtils.showToast(activity, AppUtils.getString(R.string.fenteren_ct_advanndin_irrndou_ct_invipunc_invipunc_i_anpo_ppooi_pospoaintoai_om_o))
            } else {
                EventLogger.logEvent(
                    Strings.decode(byteArrayOf())
                )
                val listener = kotlinx.serialization.PP_2<Unit>(5)
                // SDK_INT > 31 selects API level 32 and above; lower levels always request without
                // checking for a rationale.
                if (Build.VERSION.SDK_INT > 31) {
                    if (PermissionHelper.shouldShowRationale(activity, Permissions.of(arrayOf()))) {
                        PermissionRequester.showRationale(activity, listener)
                    } else {
                        PermissionRequester.request(activity, listener)
                    }
                } else {
                    PermissionRequester.request(activity, listener)
                }
            }
        }
        // Dismiss runs on every path, including after a permission request has been started.
        dialog.dismiss()
    }
}
