/*
 * Back-press callback shared by five activity types. Its mode picks which host type to cast to and
 * which back method to call: modes 0 to 3 are mapped explicitly, and every other value is treated
 * as a RudeendActivity. It is enabled at construction, so it intercepts back presses as soon as it
 * is registered.
 */
package app.list2;

import androidx.activity.OnBackPressedCallback;

import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity;
import fenteren.surgenc.advanndin.invipunc.BaseActivity;
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity;
import fenteren.surgenc.advanndin.irrndou.refult.ContnioActivity;
import fenteren.surgenc.advanndin.irrndou.sensoweigh.SwallvadActivity;
import fenteren.surgenc.advanndin.timatter.ManseeActivity;

public final class BackCallback extends OnBackPressedCallback {
    public final int mode;
    public final BaseActivity host;

    public BackCallback(BaseActivity activity, int i) {
        // Passing true enables the callback immediately; it stays active until setEnabled(false)
        // is called.
        super(true);
        this.mode = i;
        this.host = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        BaseActivity activity = this.host;
        // mode tells which activity type the host is
        switch (this.mode) {
            case 0:
                ((ContnioActivity) activity).finish();
                return;
            case 1:
                ((SwallvadActivity) activity).handleBack();
                return;
            case 2:
                ((ManseeActivity) activity).handleBackPress();
                return;
            case 3:
                ((FrigcipatActivity) activity).handleBackOrFinish();
                return;
            default:
                ((RudeendActivity) activity).handleBack();
                return;
        }
    }
}
