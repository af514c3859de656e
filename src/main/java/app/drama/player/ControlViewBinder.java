package app.drama.player;

import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment;

import j.drama.play.jowosdk.entity.response.DramaInfo;

/**
 * A custom view inside the player that is bound to episode data.
 */
public interface ControlViewBinder {

    /**
     * Binds the given episode data to this view.
     *
     * @param host         fragment hosting the view
     * @param dramaInfo    drama metadata
     * @param episodeIndex episode index
     */
    void bindControlView(BaseBindingFragment host, DramaInfo dramaInfo, int episodeIndex);

    /**
     * Returns the type of this control view.
     */
    ControlViewType getControlViewType();
}
