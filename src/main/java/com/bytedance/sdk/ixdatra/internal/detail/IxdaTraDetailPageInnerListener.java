/*
 * Extends the public detail-page listener with what the page's holders need from their host
 * fragment: the fragment itself, session and timing data per episode, mute and visibility state,
 * event parameters, ad gating before an episode plays and play-URL requests.
 */
package com.bytedance.sdk.ixdatra.internal.detail;

import com.bytedance.sdk.ixdatra.api.IxdaTraFragment;
import com.bytedance.sdk.ixdatra.api.PSSDK;
import com.bytedance.sdk.shortplay.internal.EpisodePlayData;

import org.json.JSONObject;

/** What the detail page's player and pages ask of the detail fragment (IxdaTraDetailFragment). */
public interface IxdaTraDetailPageInnerListener extends PSSDK.IxdaTraDetailPageListener {
    IxdaTraFragment getFragment();

    String getPlaySessionID();

    long getVideoPageStartShowTime(EpisodePlayData episodePlayData);

    int getVideoStartTimeSeconds(EpisodePlayData episodePlayData);

    boolean isMute();

    boolean isPageVisible();

    void fillEventBaseParams(JSONObject params);

    void showAdIfNeed(EpisodePlayData episodePlayData, PSSDK.IxdaTraBlockResultListener listener);

    void requestPlayUrl(EpisodePlayData episodePlayData);

    void requestExitImmersiveMode();
}
