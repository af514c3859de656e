/*
 * Starts a coroutine in the activity's lifecycle scope when a view is clicked, handing it the
 * error page and loading item views. Kind 0 runs an OverlayTask and any other kind runs a
 * LabelTask. Because the scope belongs to the activity's lifecycle, the work is cancelled when the
 * activity is destroyed.
 */
package app.dialog;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.control.ErrorPageView;
import app.control.LoadingItemView;

import fenteren.surgenc.advanndin.timatter.ManseeActivity;

import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;

public final class RetryClickListener implements View.OnClickListener {
    public final ManseeActivity activity;
    public final ErrorPageView loadingView;
    public final LoadingItemView pendingItem;
    public final int kind;

    public RetryClickListener(ManseeActivity manseeactivity, ErrorPageView errorpageview, LoadingItemView loadingitemview, int i) {
        kind = i;
        activity = manseeactivity;
        loadingView = errorpageview;
        pendingItem = loadingitemview;
    }

    @Override
    public final void onClick(View view) {
        // Fields are copied into locals once so that both branches pass the same three objects.
        LoadingItemView loadingitemview = pendingItem;
        ErrorPageView errorpageview = loadingView;
        ManseeActivity manseeactivity = activity;
        switch (kind) {
            // The coroutine is scheduled with default start and no extra context, so it runs on
            // the scope's own dispatcher.
            case 0:
                // (a read of ManseeActivity.$$delegatedProperties, Kotlin's own)
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(manseeactivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OverlayTask(errorpageview, loadingitemview, null));
                return;
            default:
                // (a read of ManseeActivity.$$delegatedProperties, Kotlin's own)
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(manseeactivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LabelTask(errorpageview, loadingitemview, null));
                return;
        }
    }
}
