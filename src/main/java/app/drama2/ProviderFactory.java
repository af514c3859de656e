/*
 * No-argument factory whose mode picks one of four actions on a SwallvadActivity: build the tag
 * adapter, build a tags adapter wired to item clicks, run a search, or reload tags. Mode 2 and
 * every value above 3 fall to actions that return Unit, so callers get a usable object only for
 * modes 0 and 1.
 */
package app.drama2;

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
                // the tags row (ActionDialog); its chip taps (PageClickHandler 15) go to the activity's selectionHandler
                return new TagAdapter();
            }
            case 1: {
                // the recommendations' list (EpisodeListOwner)
                DramaTagsAdapter episodeListOwner = new DramaTagsAdapter();
                // The listener is given both the new adapter and the activity, with 1 as its own
                // mode, before the adapter is returned.
                episodeListOwner.setItemClickListener(new ItemClickListener(episodeListOwner, activity, 1));
                return episodeListOwner;
            }
            case 2: {
                // Passes false to performSearch, whose meaning is decided by the activity.
                activity.performSearch(false);
                return Unit.INSTANCE;
            }
            default: {
                // the tags load again
                activity.getViewModel().loadTags();
                return Unit.INSTANCE;
            }
        }
    }
}
