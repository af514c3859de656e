/*
 * Cancel listener that only reads PagerDialog.dialogStyle into a local; the shared field and its
 * object are left as they are.
 */
package app.eltario;

import android.content.DialogInterface;

import fenteren.surgenc.advanndin.inflmen.conqutoria.Invetatio;

public final class CancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Invetatio invetatio;
        invetatio = PagerDialog.dialogStyle;
    }
}
