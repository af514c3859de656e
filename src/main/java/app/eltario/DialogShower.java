/*
 * Zero-argument callback that shows the dialog held in the activity's episodeAdapter field,
 * launches a delayed-init coroutine on the main dispatcher, and attaches a key listener to that
 * dialog. The coroutine is launched even without a dialog. The result is Unit when a dialog exists
 * and null when it does not.
 */
package app.eltario;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import android.app.Dialog;

import app.dialog.PlayKeyListener;

import fenteren.surgenc.advanndin.invipunc.BaseBindingDialog;
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DialogShower implements Function0 {
    public final RudeendActivity activity;

    public DialogShower(RudeendActivity rudeendActivity) {
        this.activity = rudeendActivity;
    }

    @Override
    public final Object invoke() {
        BaseBindingDialog dialog = this.activity.episodeAdapter;
        if (dialog != null) {
            dialog.show();
        }
        CoroutineDispatcher scheduler = Dispatchers.getDefault();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedInitCoroutine(2, null));
        // The field is read again after the launch, so the listener goes to whatever dialog the
        // field holds at this point.
        Dialog dlg = this.activity.episodeAdapter;
        if (dlg != null) {
            dlg.setOnKeyListener(new PlayKeyListener(this.activity, 2));
            return Unit.INSTANCE;
        }
        return null;
    }
}
