/*
 * Supplies a do-nothing implementation of the detail-page listener: every callback has an empty
 * body or returns a fixed value (false from the two boolean checks, null from the control-view
 * query), so an instance fits wherever the listener is required and a subclass can override just
 * the callbacks it uses.
 */
package com.bytedance.sdk.ixdatra;

import android.view.View;

import com.bytedance.sdk.ixdatra.api.EpisodeData;
import com.bytedance.sdk.ixdatra.api.PSSDK;
import com.bytedance.sdk.ixdatra.api.IxdaTra;

import java.util.List;

public class IdleDetailPageListener implements PSSDK.IxdaTraDetailPageListener {
    /**
     * Empty body: resultListener is never invoked here.
     */
    @Override
    public void showAdIfNeed(final IxdaTra ixdaTra, final int episodeIndex, final PSSDK.IxdaTraBlockResultListener resultListener) {
    }

    /**
     * Answers false for every ixdaTra and episode index.
     */
    @Override
    public boolean isNeedBlock(final IxdaTra ixdaTra, final int episodeIndex) {
        return false;
    }

    @Override
    public void onIxdaTraPlayed(IxdaTra ixdaTra, int index, EpisodeData item) {

    }

    @Override
    public void onVideoPlayStateChanged(IxdaTra ixdaTra, int episodeIndex, int state) {

    }

    @Override
    public void onVideoPlayCompleted(IxdaTra ixdaTra, int episodeSize) {

    }

    @Override
    public void onProgressChange(IxdaTra ixdaTra, int episodeIndex, int currentPosition, int duration) {

    }

    /**
     * Returns false whatever errorInfo holds.
     */
    @Override
    public boolean onPlayFailed(PSSDK.ErrorInfo errorInfo) {
        return false;
    }

    public void onVideoInfoFetched(final IxdaTra ixdaTra, final int episodeIndex, final PSSDK.VideoPlayInfo videoPlayInfo) {

    }

    public void onItemSelected(final int position, final PSSDK.IxdaTraDetailPageListener.ItemType itemType, final int index) {

    }

    public void onOverScroll(final int scrollX) {

    }

    public void onExitImmersiveMode() {

    }

    public void onEnterImmersiveMode() {

    }

    /**
     * Returns null, not an empty list, so callers of this default must be ready for null.
     */
    public List<View> onObtainPlayerControlViews() {
        return null;
    }

}
