package app.drama.player2;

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

    public DramaPlayerAction(DramaPlayerController dramaPlayerController, int i) {
        this.mode = i;
        this.controller = dramaPlayerController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        DramaPlayerController controller = this.controller;
        int intValue = ((Integer) obj).intValue();
        Integer num = (Integer) obj2;
        switch (mode) {
            case 0:
                int index = controller.currentIndex;
                DramaItem dramaItem = controller.session;
                dramaItem.episodeIndex = index;
                dramaItem.progress = intValue;
                dramaItem.total = num.intValue();
                BuildersKt.PPOPP(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null, new ProgressSyncTask(controller, intValue, num.intValue(), null), 3);
                return Unit.INSTANCE;
            default:
                num.getClass();
                if (intValue != 2) {
                    // State 3 moves on to the next episode
                    if (intValue == 3) {
                        DramaInfo info = controller.dramaInfo;
                        if (info != null) {
                            controller.loadEpisode(info.getVid(), controller.currentIndex + 1);
                        }
                    }
                } else {
                    Strings.decode(new byte[]{});
                    Strings.decode(new byte[]{});
                    DramaItem item = controller.session;
                    if (item != null) {
                        DefaultScheduler scheduler = Dispatchers.getDefault();
                        BuildersKt.PPOPP(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), null, null, new MainRefreshTask(item, null), 3);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
