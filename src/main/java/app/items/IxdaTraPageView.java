package app.items;

import core.AdInfo;
import core.BindContext;
import core.PlayerCallbacks;

import loader.EpisodeModel;

public interface IxdaTraPageView extends PlayerCallbacks {
   int getVideoStartTimeSeconds(EpisodeModel episode);

   boolean isMute();

   BindContext getFragment();

   boolean isPageVisible();

   void requestPlayUrl(EpisodeModel episode);

   void showAdIfNeed(EpisodeModel episode, AdInfo callback);
}
