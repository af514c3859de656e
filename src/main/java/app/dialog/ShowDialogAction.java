/*
 * Shows the activity's overlay dialog, starts an ActivityTask in the activity's lifecycle scope,
 * and then attaches a back-key listener that resumes playback. It returns Unit when a dialog
 * exists and null when overlayDialog is null, though the task is launched in both cases.
 */
package app.dialog;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import android.app.Dialog;

import androidx.lifecycle.LifecycleOwnerKt;

import fenteren.surgenc.advanndin.invipunc.BaseBindingDialog;
import fenteren.surgenc.advanndin.timatter.ManseeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class ShowDialogAction implements Function0 {
    public final ManseeActivity activity;

    public ShowDialogAction(ManseeActivity manseeActivity) {
        this.activity = manseeActivity;
    }

    @Override
    public final Object invoke() {
        BaseBindingDialog baseBindingDialog = this.activity.overlayDialog;
        if (baseBindingDialog != null) {
            baseBindingDialog.show();
        }
        // The task is launched whether or not a dialog was shown.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivityTask(2, null));
        Dialog dialog = this.activity.overlayDialog;
        if (dialog == null) {
            return null;
        }
        // The listener is attached after show, which is enough because key events only arrive once
        // the dialog is on screen.
        dialog.setOnKeyListener(new PlayKeyListener(this.activity, 0));
        return Unit.INSTANCE;
    }
}
