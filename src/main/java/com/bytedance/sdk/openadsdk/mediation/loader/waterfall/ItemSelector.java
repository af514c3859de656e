/*
 * Holds an ordered list of ad slots and, on dispatch, decides how to serve a request from them.
 * The first eligible slot that has no reusable ad is handed back for loading. Failing that, the
 * reusable ad with the lowest priority value is returned, rewrapped with the first slot's context.
 * Slots are walked in the order addItem received them, and every dispatch ends in exactly one
 * callback.
 */
package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.ad.cache.AdReuseCache;
import com.bytedance.sdk.openadsdk.mediation.core.state.LoadingState;
import com.bytedance.sdk.openadsdk.mediation.core.report.AdLoadReporter;
import com.bytedance.sdk.openadsdk.mediation.strategy.rule.AdShowReporter;
import com.bytedance.sdk.openadsdk.mediation.strategy.rule.ErrorCodeInterceptor;
import com.bytedance.sdk.openadsdk.mediation.strategy.rule.CreativeCache;

import java.util.ArrayList;
import java.util.List;

public class ItemSelector {
   private final List<AdContext> items = new ArrayList<>();

   public void dispatch(AdRequest2 request, ItemSelector.Callback2 callback2) {
      // An empty list goes straight to onNoResult, with nothing reported.
      if(this.items.isEmpty()) {
         callback2.onNoResult();
      } else {
         AdBidItem bestItem = null;
         for(int i = 0; i < this.items.size(); ++i) {
            AdContext ad = this.items.get(i);
            String ritId = request.getRitId();
            String networkName = ad.getAdnSlotId();
            // A slot rejected by any of the three rule singletons is skipped and never considered
            // for reuse.
            if(!CreativeCache.getInstance().isAllowed(ritId, networkName)
                        || !AdShowReporter.getInstance().isAllowed(ritId, networkName)
                        || !ErrorCodeInterceptor.getInstance().isAllowed(ad.getAdnName(), networkName)) {
               continue;
            }
            // The loading check, the cache lookup and the onItemReady call all run while
            // LoadingState.LOCK is held, so the callback executes under that lock.
            synchronized(LoadingState.LOCK) {
               if (LoadingState.isLoading(networkName)) {
                  continue;
               }
               AdBidItem cachedItem = AdReuseCache.getInstance().getCachedAd(ad, request);
               if (cachedItem == null) {
                  // The first eligible slot with nothing to reuse wins at once, even if later
                  // slots hold cached ads. isItem0 is true only for index 0.
                  callback2.onItemReady(ad, i == 0);
                  return;
               }
               // The lower priority value wins, and on a tie the earlier slot's ad is kept.
               if (bestItem == null || cachedItem.getPriority() < bestItem.getPriority()) {
                  bestItem = cachedItem;
               }
            }
         }
         if(bestItem == null) {
            AdLoadReporter.reportLoadResult(request, this.items.get(0), 2, 4);
            AdError2 noCache = new AdError2(40053, AdError2.getErrorMsg(40053));
            AdLoadReporter.reportError(noCache, request, this.items.get(0), 1L);
            callback2.onNoResult();
            return;
         } else {
            AdContext item0 = this.items.get(0);
            AdLoadReporter.reportLoadResult(request, item0, 1, 3);
            AdLoadReporter.reportCacheResult(request, bestItem, 1L, 2);
            // The chosen ad is always bound to the first slot's context, whichever slot supplied
            // it.
            AdBidItem pangle = new AdBidItem(request, item0, bestItem.getAd());
            callback2.onResult(pangle);
         }
      }

   }

   public void addItem(AdContext item) {
      this.items.add(item);
   }

   public interface Callback2 {
      void onNoResult();

      void onResult(AdBidItem adBidItem);

      void onItemReady(AdContext ad, boolean isItem0);
   }
}
