/*
 * Two-argument callback bound to a player controller, whose mode picks its behaviour. Mode 0
 * writes the reported progress onto the controller's session item and syncs it on an IO coroutine.
 * Any other mode reacts to a state code: 3 moves to the next episode and 2 starts a sync of the
 * session item on the main dispatcher.
 */
package app.drama.player2;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.data.DramaItem;
import app.text.Strings;

import j.drama.play.jowosdk.entity.response.DramaInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class DramaPlayerAction implements Function2 {
    public final int mode;
    public final DramaPlayerController controller;

    /**
     * The mode is fixed at construction, so one instance always takes the same branch of invoke.
     */
    public DramaPlayerAction(DramaPlayerController dramaPlayerController, int i) {
        this.mode = i;
        this.controller = dramaPlayerController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        DramaPlayerController controller = this.controller;
        // The first argument must be a non-null Integer or this throws before any branch runs. The
        // second is unboxed or checked later on every path, so it must be non-null too.
        int intValue = ((Integer) obj).intValue();
        Integer num = (Integer) obj2;
        switch (mode) {
            case 0:
                int index = controller.getCurrentEpisode();
                DramaItem dramaItem = controller.getSession();
                // Assumes a non-null session here, unlike the state-2 branch, which checks it. The
                // background sync is then launched with the same progress and start values.
                dramaItem.setEpisodeIndex(index);
                dramaItem.setProgressIndex(intValue);
                dramaItem.setStartEpisode(num.intValue());
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProgressSyncTask(controller, intValue, num.intValue(), null));
                return Unit.INSTANCE;
            default:
                // Forces a null check on the second argument, whose value is not otherwise used in
                // this branch.
                num.getClass();
                if (intValue != 2) {
                    // State 3 moves on to the next episode
                    if (intValue == 3) {
                        DramaInfo info = controller.getDramaInfo();
                        // Without drama info there is no vid to load, so the advance is skipped.
                        // For example, current episode 4 loads episode 5.
                        if (info != null) {
                            controller.loadEpisode(info.getVid(), controller.getCurrentEpisode() + 1);
                        }
                    }
                } else {
                    Strings.decode(new byte[]{});
                    Strings.decode(new byte[]{});
                    DramaItem item = controller.getSession();
                    if (item != null) {
                        kotlinx.coroutines.CoroutineDispatcher scheduler = Dispatchers.getDefault();
                        // Unlike mode 0, this sync runs on the main dispatcher and receives only
                        // the session item.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DramaSyncTask(item, null));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
