/*
 * Services a detail page gives its players on top of the SDK detail-page listener: start time,
 * mute and visibility state, the hosting fragment, fetching a play URL, and showing an ad before
 * an episode.
 */
package app.items;

import com.bytedance.sdk.ixdatra.api.PSSDK;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.shortplay.internal.EpisodePlayData;

public interface IxdaTraPageView extends PSSDK.IxdaTraDetailPageListener {
   int getVideoStartTimeSeconds(EpisodePlayData episode);

   boolean isMute();

   Fragment getFragment();

   boolean isPageVisible();

   void requestPlayUrl(EpisodePlayData episode);

   void showAdIfNeed(EpisodePlayData episode, PSSDK.IxdaTraBlockResultListener callback);
}
