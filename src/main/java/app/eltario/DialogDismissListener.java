/*
 * Dismiss listener that resets one RudeendActivity flag chosen by selector: 0 clears
 * isDialogShowing, any other value clears isPaused. It keeps a reference to the activity for as
 * long as the listener is held.
 */
package app.eltario;

import android.content.DialogInterface;

import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int selector;
    public final RudeendActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.selector) {
            case 0:
                RudeendActivity rudeendActivity = this.activity;
                rudeendActivity.isDialogShowing = false;
                return;
            default:
                RudeendActivity rudeendActivity2 = this.activity;
                rudeendActivity2.isPaused = false;
                return;
        }
    }

    /**
     * The selector is fixed here, letting one class serve both flags.
     */
    public DialogDismissListener(RudeendActivity rudeendActivity, int i) {
        this.selector = i;
        this.activity = rudeendActivity;
    }
}
