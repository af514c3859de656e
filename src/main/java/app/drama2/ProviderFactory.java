package app.drama2;

import app.flow.PageClickHandler;

import fenteren.surgenc.advanndin.irrndou.sensoweigh.SwallvadActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 按 mode 为 SwallvadActivity 创建对象或执行操作.
 */
public final class ProviderFactory implements Function0<Object> {
    public final int mode;
    public final SwallvadActivity activity;

    public ProviderFactory(SwallvadActivity swallvadActivity, int mode) {
        this.mode = mode;
        this.activity = swallvadActivity;
    }

    @Override
    public final Object invoke() {
        SwallvadActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                ActionDialog actionDialog = new ActionDialog();
                actionDialog.callback = new PageClickHandler(15, actionDialog, activity);
                return actionDialog;
            }
            case 1: {
                EpisodeListOwner episodeListOwner = new EpisodeListOwner();
                episodeListOwner.callback = new ItemClickListener(episodeListOwner, activity, 1);
                return episodeListOwner;
            }
            case 2: {
                activity.loadData(false);
                return Unit.INSTANCE;
            }
            default: {
                activity.getController().retry();
                return Unit.INSTANCE;
            }
        }
    }
}
