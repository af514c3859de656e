package app.eltario;

import android.content.DialogInterface;

import fenteren.surgenc.advanndin.timatter.ManseeActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int selector;
    public final ManseeActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.selector) {
            case 0:
                ManseeActivity rudeendActivity = this.activity;
                rudeendActivity.setDialogShowing(false);
                return;
            default:
                ManseeActivity rudeendActivity2 = this.activity;
                rudeendActivity2.setPaused(false);
                return;
        }
    }

    public DialogDismissListener(ManseeActivity rudeendActivity, int i) {
        this.selector = i;
        this.activity = rudeendActivity;
    }
}
