/*
 * On dismiss, destroys the shared PagerDialog.dialogStyle if set, then nulls the field, so a
 * repeated dismiss finds null and destroys nothing twice.
 */
package app.eltario;

import android.content.DialogInterface;

import fenteren.surgenc.advanndin.inflmen.conqutoria.Invetatio;

public final class DismissClearListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Invetatio invetatio;
        invetatio = PagerDialog.dialogStyle;
        if (invetatio != null) {
            invetatio.onDestroy();
        }
        PagerDialog.dialogStyle = null;
    }
}
