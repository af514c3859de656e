/*
 * Runs one of three deferred actions chosen by its type: starting or stopping the detail
 * fragment's immersive mode, or passing a load listener's error to the episode player's error
 * handler. The target is stored as a plain object and cast back in run() according to the type, so
 * each type must come from its matching constructor.
 */
package app.loader;

import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment;
import com.ss.ttvideoengine.utils.Error;

/**
 * 沉浸式任务
 */
public final class ImmersiveTask extends BaseTask {
    private static final int START = 0;
    private static final int STOP = 1;
    private static final int ERROR = 2;

    public final int type;
    public final Object target;

    // requestStartImmersiveMode / requestStopImmersiveMode
    public ImmersiveTask(PremiumIxdaTraDetailFragment fragment, int which) {
        // Callers pass START or STOP; the tag treats every value other than STOP as a start
        // request.
        super(which == STOP ? "requestStopImmersiveMode" : "requestStartImmersiveMode");
        this.type = which;
        this.target = fragment;
    }

    // onError
    public ImmersiveTask(LoadCallbacks.LoadListener listener) {
        super("onError");
        this.type = ERROR;
        this.target = listener;
    }

    @Override public void run() {
        switch (type) {
            case START:
                PremiumIxdaTraDetailFragment fragment = (PremiumIxdaTraDetailFragment) target;
                // Both immersive branches mark the mode as manually controlled before starting or
                // stopping it.
                PremiumIxdaTraDetailFragment.setManualControlImmersiveMode(fragment);
                PremiumIxdaTraDetailFragment.callStartImmersiveMode(fragment);
                break;
            case STOP:
                fragment = (PremiumIxdaTraDetailFragment) target;
                PremiumIxdaTraDetailFragment.setManualControlImmersiveMode(fragment);
                PremiumIxdaTraDetailFragment.forceStopImmersiveMode(fragment);
                break;
            default:
                LoadCallbacks.LoadListener l = (LoadCallbacks.LoadListener) target;
                // Casts the listener's target and error fields back to the player and engine error
                // types expected by the handler.
                EpisodePlayer.handlePlayError((EpisodePlayer) l.target,
                        (Error) l.error);
                break;
        }
    }
}
