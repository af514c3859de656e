/*
 * Flow collector with two shared instances chosen by mode. Mode 0 collects booleans and, on true,
 * starts a background update collection on an IO scope unless the job in PlayStore.loadJob is
 * still active, then records the new job there. Mode 1 collects drama items and, unless the
 * skipUpdate flag is set, converts each item to a map and applies it on the main dispatcher,
 * suspending the collector until that finishes. A null item is ignored.
 */
package app.eltario;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import java.util.HashMap;

import app.core.AppUtils;
import app.data.DramaItem;
import app.drama.player2.ApplyDramaDataTask;
import flags.AppFlags;
import app.text.Strings;
import app.widget.PresetTable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class ServiceCollector implements FlowCollector {
    /**
     * Mode 1 falls to the default case, so any mode other than 0 takes the drama-item branch.
     */
    public static final ServiceCollector toggleCollector = new ServiceCollector(0);
    public static final ServiceCollector dataProcessor = new ServiceCollector(1);

    public ServiceCollector(int i) {
        this.mode = i;
    }

    public final int mode;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (mode) {
            case 0: {
                // Unboxing needs a non-null Boolean, and a false emission does nothing.
                Boolean bool = (Boolean) value;
                if (bool) {
                    // Start a new load only when none is running
                    Job activeJob = PlayStore.loadJob;
                    // A finished or cancelled job counts as absent, so a later true starts a fresh
                    // load. While a job is active, repeated true values are ignored.
                    if (activeJob == null || !((AbstractCoroutine) activeJob).isActive()) {
                        // Failures inside the load go to the ignoring handler, which does nothing
                        // with them.
                        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(new IgnoringExceptionHandler(CoroutineExceptionHandler.Key)));
                        Job jobHandle = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> FlowCollectorTaskKt.collectUpdates(c));
                        // The job is stored right after launch, so the next emission's guard sees
                        // it.
                        PlayStore.loadJob = jobHandle;
                        ((JobSupport) jobHandle).invokeOnCompletion(new kotlinx.serialization.PP_2(29));
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                DramaItem it = (DramaItem) value;
                Object ret;
                if (it != null) {
                    boolean loading = PlayStore.loading;
                    if (AppFlags.skipUpdate) {
                        Strings.decode(new byte[]{});
                        Strings.decode(new byte[]{});
                        ret = Unit.INSTANCE;
                    } else {
                        // The item becomes a map on the collecting thread before the switch. The
                        // map is passed to the main-thread task with the item and the current
                        // preset table.
                        HashMap dramaData = AppUtils.toHashMap(it);
                        Strings.decode(new byte[]{});
                        Strings.decode(new byte[]{});
                        DefaultScheduler scheduler = (DefaultScheduler) Dispatchers.getDefault();
                        Object execute = BuildersKt.withContext(Dispatchers.getMain(), new ApplyDramaDataTask(it, PresetTable.current, dramaData, null), continuation);
                        ret = execute;
                        // withContext returns the suspended marker when it cannot finish at once.
                        // Passing it up lets the caller resume later; otherwise the branch
                        // completes with Unit.
                        if (execute == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                            return execute;
                        }
                        return Unit.INSTANCE;
                    }
                    return ret;
                }
                Strings.decode(new byte[]{});
                Strings.decode(new byte[]{});
                return Unit.INSTANCE;
            }
        }
    }
}
