/*
 * Works on the activity's dialog field, which may be null. When it is null, only the coroutine
 * launch happens and invoke returns null instead of Unit.
 */
package app.drama.player;

import android.app.Dialog;

import app.dialog.PlayKeyListener;

import scopes.AppScopes;

import fenteren.surgenc.advanndin.invipunc.BaseBindingDialog;
import ixdatra.app.core.play.PlayActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

/**
 * Shows the activity's dialog, launches a {@link DelayedCallTask} on the main
 * dispatcher and sets a {@link PlayKeyListener} on the dialog.
 */
public final class ActivityDialogAction implements Function0 {
    public final PlayActivity activity;

    public ActivityDialogAction(PlayActivity playActivity) {
        this.activity = playActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayActivity playActivity = this.activity;
        BaseBindingDialog baseBindingDialog = playActivity.dialog;
        if (baseBindingDialog != null) {
            baseBindingDialog.show();
        }
        // Each invocation creates a fresh scope through AppScopes; the task starts at once on the
        // main dispatcher that is passed to launch.
        ContextScope scope = AppScopes.newScope();
        CoroutineDispatcher scheduler = Dispatchers.getDefault();
        BuildersKt.launch(scope, Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedCallTask(2, null));
        // The field is read again after show, and the key listener is set only if the field is
        // still non-null at this point.
        Dialog dialog = playActivity.dialog;
        if (dialog != null) {
            dialog.setOnKeyListener(new PlayKeyListener(playActivity, 1));
            return Unit.INSTANCE;
        }
        // This null return differs from the Unit of the normal path, so any caller that casts the
        // result to Unit must allow null.
        return null;
    }
}
