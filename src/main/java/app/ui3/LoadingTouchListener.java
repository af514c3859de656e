/*
 * Touch listener that reacts only when built with mode 2: on a finger-down event it emits step 4
 * into the main view model's page-step stream. It always returns false, so the view still gets the
 * event and handles it normally.
 */
package app.ui3;

import android.view.MotionEvent;
import android.view.View;

import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity;
import mainscreen.MainViewModel;

public final class LoadingTouchListener implements View.OnTouchListener {
    public final int mode;
    public final EnlslasActivity activity;

    public LoadingTouchListener(int mode, EnlslasActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mode == 2) {
            MainViewModel vm = activity.getMainViewModel();
            // The event is read through getPageSteps on the same view model, so both calls go to
            // one instance.
            vm.emitEvent(vm.getPageSteps(), 4);
        }
        return false;
    }
}
