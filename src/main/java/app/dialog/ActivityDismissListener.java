/*
 * Clears one boolean flag on a ManseeActivity when a dialog is dismissed, with the constructor's
 * kind choosing which flag.
 */
package app.dialog;

import android.content.DialogInterface;

import fenteren.surgenc.advanndin.timatter.ManseeActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final ManseeActivity activity;
    public final int kind;

    public ActivityDismissListener(ManseeActivity manseeActivity, int i) {
        this.kind = i;
        this.activity = manseeActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Kind 0 resets permissionAsked; any other kind resets isDestroyedFlag. This runs on every
        // dismissal, however the dialog was closed.
        switch (this.kind) {
            case 0:
                this.activity.permissionAsked = false;
                return;
            default:
                this.activity.isDestroyedFlag = false;
                return;
        }
    }
}
