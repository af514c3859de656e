/*
 * Keeps a shared pool of loaded ads, sorted in AdBidItem order, whose size is bounded relative to
 * linkCount, a counter that callers raise and lower. Ads enter the pool from finished requests,
 * preloads and addToCache, and their cached flag is set as they go in. They leave through the
 * expiry check in collectForRequest, through evictAd, or through trimCache. Preloading continues
 * while the pool is below linkCount + globalCacheA, and trimCache cuts the pool back to linkCount
 * + globalCacheB. Every public method locks on the instance, so the list and the counter change
 * together.
 */
package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

import android.util.Pair;

import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.AdLoadController;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.CachedRequest;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public class CacheManager {
   /**
    * Base for both pool limits. With linkCount 2 and globalCacheB 5, a trim keeps at most 7 ads.
    */
   private int linkCount = 0;
   private final ArrayList<AdBidItem> cachedAds = new ArrayList<>();

   public synchronized void decreaseLinkCount() {
      --this.linkCount;
      // The clamp stops extra decreases from pushing the limits below the plain globalCacheA and
      // globalCacheB values.
      if (this.linkCount < 0) {
         this.linkCount = 0;
      }
      Logger2.log("PAGMediationSDK", "decreaseNum mLinkNum : " + this.linkCount);
   }

   /**
    * Returns the ads to report for this request, paired with the bid infos of the bidding ones.
    * Along the way it drops stale pool entries and promotes the request's top ads into the pool.
    */
   public synchronized Pair<ArrayList<AdBidItem>, ArrayList<BidInfo>> collectForRequest(
         AdRequest2 request, CachedRequest cachedRequest) {
      WaterfallConfig waterfall = request.getWaterfallConfig();
      ArrayList<AdBidItem> reportList = new ArrayList<>();
      ArrayList<BidInfo> networkInfos = new ArrayList<>();
      Logger2.log("PAGMediationSDK", request.getRitId(), "deal result check cache");
      Iterator<AdBidItem> iterator = this.cachedAds.iterator();
      AdBidItem item;
      while(iterator.hasNext()) {
         item = iterator.next();
         // The && terms bind first, so an entry that is not ready is removed whatever its bidding
         // state; a ready one is removed only if it is bidding, unshown and expired.
         if (item.isBidding() && !item.isShown() && item.getBidInfo().isExpired() || !item.isReady()) {
            Logger2.log("PAGMediationSDK", request.getRitId(), " ", item.getAdContext().getAdnSlotId(), " is expiration or not ready, remove it");
            iterator.remove();
         } else if (!item.isWon()) {
            reportList.add(item);
            if (item.isBidding()) {
               networkInfos.add(item.getBidInfo());
            }
         } else {
            Logger2.log("PAGMediationSDK", request.getRitId(), " ", item.getAdContext().getAdnSlotId(), " is won, don't add it");
         }
      }
      int globalCacheNum = waterfall.getGlobalCacheNum();
      Logger2.log("PAGMediationSDK", request.getRitId(), " need add top ", globalCacheNum);
      Object[] results = cachedRequest.getAds().toArray();
      Arrays.sort(results);
      for (int i = 0; i < results.length; i++) {
         AdBidItem item1 = (AdBidItem) results[i];
         // Only the first globalCacheNum sorted positions are eligible, and an already-cached ad
         // still uses up its position. With globalCacheNum 2 and sorted [x, y, z] where x is
         // cached, only y is added. Every ad is reported either way.
         if (i < globalCacheNum && !item1.isCached()) {
            item1.setCached(true);
            Logger2.log("PAGMediationSDK", request.getRitId(), " add to global cache ", item1.getAdContext().getAdnSlotId());
            this.cachedAds.add(item1);
         }
         reportList.add(item1);
         if (item1.isBidding()) {
            networkInfos.add(item1.getBidInfo());
         }
      }
      // The trim runs after the promotions so the linkCount + globalCacheB limit still holds
      // afterwards.
      trimCache(request);// 判断合并globalcache和pool的数量

      Collections.sort(this.cachedAds);
      Collections.sort(reportList);
      return new Pair<>(reportList, networkInfos);
   }

   /**
    * Returns a new sorted list holding the pool plus the request's uncached ads; the pool itself
    * is not changed.
    */
   public synchronized ArrayList<AdBidItem> collectCandidates(CachedRequest cachedRequest) {
      ArrayList<AdBidItem> candidates = new ArrayList<>(this.cachedAds);
      Object[] requestAds = cachedRequest.getAds().toArray();
      Arrays.sort(requestAds);
      for (int i = 0; i < requestAds.length; i++) {
         AdBidItem item = (AdBidItem) requestAds[i];
         if (!item.isCached()) {
            candidates.add(item);
         }
      }
      Collections.sort(candidates);
      return candidates;
   }

   public synchronized void evictAd(AdBidItem item) {
      // Clearing the flag lets addToCache or a preload put the ad back later.
      item.setCached(false);
      this.cachedAds.remove(item);
   }

   public boolean hasSurplus() {
      synchronized(this) {
         // True when the pool holds more ads than linkCount, e.g. 3 ads against a linkCount of 2.
         return this.cachedAds.size() > this.linkCount;
      }
   }

   public synchronized boolean canAddMore(AdRequest2 request) {
      WaterfallConfig waterfall = request.getWaterfallConfig();
      // With linkCount 1 and globalCacheA 2, this stays true until the pool holds 3 ads.
      return this.cachedAds.size() < this.linkCount + waterfall.getGlobalCacheA();
   }

   /**
    * 预加载完成后将本次结果加入缓存；未达 A 阈值时返回 true 继续预加载，否则按 B 阈值裁剪队列
    */
   public synchronized boolean saveByPreLoad(AdRequest2 request, AdLoadController adLoadController) {
      Logger2.log("PAGMediationSDK", request.getRitId(), "saveCacheByPreLoadResult");
      // Every queued ad not yet flagged is added with no limit check; the limits are applied
      // afterwards.
      Object[] requestAds = adLoadController.getAdQueue().getAds().toArray();
      for (Object obj : requestAds) {
         AdBidItem item = (AdBidItem) obj;
         if (!item.isCached()) {
            item.setCached(true);
            this.cachedAds.add(item);
         }
      }
      if (canAddMore(request)) {
         Logger2.log("PAGMediationSDK", request.getRitId(), "need continue global preload");
         return true;
      }
      trimCache(request);
      return false;
   }

   /**
    * 当缓存数量大于 linkCount + B 时，将排序后队列末尾多出的 n 个广告剔除
    */
   private synchronized void trimCache(AdRequest2 request) {
      // Any Throwable is swallowed, so a failure mid-trim leaves the pool partly trimmed and the
      // caller sees no error.
      try{
            WaterfallConfig waterfall = request.getWaterfallConfig();
            int globalCacheB = waterfall.getGlobalCacheB();
            int b = this.linkCount + globalCacheB;
            // With linkCount 1 and globalCacheB 5 the limit is 6. A pool of 8 gives diff 2, so the
            // two entries that sort last are removed and unflagged.
            int diff = this.cachedAds.size() - b;
            if (diff > 0) {
               Logger2.log("PAGMediationSDK", request.getRitId(), "need remove bottom num ", diff);
               Collections.sort(this.cachedAds);
               while (diff > 0) {
                  int index = this.cachedAds.size() - 1;
                  if (index >= 0) {
                     AdBidItem removed = this.cachedAds.remove(index);
                     if (removed != null) {
                        removed.setCached(false);
                     }
                  }
                  --diff;
               }
            }
      }catch (Throwable ignore){
      }
   }

   public synchronized void increaseLinkCount() {
      ++this.linkCount;
      Logger2.log("PAGMediationSDK", "increaseNum mLinkNum : " + this.linkCount);
   }

   public synchronized void addToCache(AdBidItem item) {
      if (!item.isCached()) {
         item.setCached(true);
         this.cachedAds.add(item);
         // The limit comes from the configuration of the item's own request.
         trimCache(item.getRequest());
      }
   }
}
