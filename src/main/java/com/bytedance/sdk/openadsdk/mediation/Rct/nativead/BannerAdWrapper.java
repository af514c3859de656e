/*
 * Wraps one banner placement. The constructor builds the request and a load controller backed by a
 * banner loader, and setAdListener completes loading through that controller. showBannerAd then
 * takes the best bid, installs a callback bridge on the chosen banner ad and returns the network's
 * view. The bridge reports show, click, dismiss and revenue events, marks repeat shows and clicks,
 * and forwards events to the caller's interaction callback. bannerAd and bannerView are set by
 * showBannerAd and cleared by destroy, so destroy does nothing until showBannerAd has picked a
 * banner ad.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.nativead;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdCallback;
import com.bytedance.sdk.openadsdk.mediation.nativead.quality.AdQualityReporter;
import com.bytedance.sdk.openadsdk.mediation.common.tracker.AdShowTracker;
import com.bytedance.sdk.openadsdk.mediation.ad.cache.AdReuseCache;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.BannerAdLoader;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.AdLoadController;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdType;
import com.bytedance.sdk.openadsdk.mediation.core.report.AdLoadReporter;
import com.bytedance.sdk.openadsdk.mediation.core.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BannerAdWrapper {
   private final AdLoadController adManager;
   private final AdRequest2 adRequest;
   private View bannerView;
   private PAGMBannerAd bannerAd;
   /**
    * Receives the bid picked for display and the revenue map; the caller's revenue callback gets
    * this object's show eCPM rather than the raw map.
    */
   private final AdType listener;

   public BannerAdWrapper(PAGBannerRequest request, String s, @NonNull AdType adType) {
      this.adRequest = new AdRequest2(request, s, 1);
      this.adManager = AdLoadController.create(new BannerAdLoader(), this.adRequest);
      this.listener = adType;
   }

   /**
    * Static accessors let the anonymous callback read the wrapper's current fields at event time,
    * not at creation time.
    */
   public static AdType getListener(BannerAdWrapper wrapper) {
      return wrapper.listener;
   }

   public static AdRequest2 getAdRequest(BannerAdWrapper wrapper) {
      return wrapper.adRequest;
   }

   public static View getBannerView(BannerAdWrapper wrapper) {
      return wrapper.bannerView;
   }

   public AdLoadController getAdManager() {
      return adManager;
   }

   /**
    * Returns null in three cases: no bid is left (caller gets show-failed 40052), the bid holds
    * something other than a banner ad (reported and forwarded as 41009), or getBannerView throws.
    * In the last case a 41011 show failure is reported but the caller's onAdShowFailed is not
    * called.
    */
   public View showBannerAd(PAGBannerAdInteractionCallback interactionCallback) {
      AdLoadController controller = this.adManager;
      controller.setLoaded(true);
      AdBidItem bidItem = controller.popBestAd();
      if (bidItem == null) {
         if (interactionCallback != null) {
            interactionCallback.onAdShowFailed(new PAGErrorModel(40052, AdError2.messageOf(40052)));
         }
         return null;
      } else {
         PAGMBaseAd baseAd = bidItem.getAd();
         if (!(baseAd instanceof PAGMBannerAd)) {
            AdLoadReporter.reportGetAdFail((List)null, adRequest, new AdError2(41009, "advertising failed, wrong ad type"));
            if (interactionCallback != null) {
               interactionCallback.onAdShowFailed(new PAGErrorModel(41009, "advertising failed, wrong ad type"));
            }
            return null;
         } else {
            // The chosen bid leaves the shared reuse cache before it is reported as fetched and
            // wired for display.
            AdReuseCache.getInstance().remove(bidItem);
            AdLoadReporter.reportGetAd(bidItem, adRequest, false);
            this.bannerAd = (PAGMBannerAd)baseAd;
            // The bridge is installed before the view is requested, so events the ad raises from
            // then on go through it.
            this.bannerAd.pagmBannerAdCallback = new PAGMBannerAdCallback() {
               // Flags belong to this one pick; compareAndSet lets exactly one event, even across
               // threads, win the first show or click.
               private final AtomicBoolean showed = new AtomicBoolean(false);
               private final AtomicBoolean clicked = new AtomicBoolean(false);

               @Override
               public void onAdShowed() {
                  // Set on every show event, repeats included.
                  bidItem.setShown(true);
                  // only the first show updates the show counters and notifies the caller
                  if (this.showed.compareAndSet(false, true)) {
                     AdLoadReporter.reportShow(bidItem, BannerAdWrapper.getAdRequest(BannerAdWrapper.this), false);
                     AdShowTracker.getInstance().increaseShowCount(BannerAdWrapper.getAdRequest(BannerAdWrapper.this).getPlacementId());
                     AdShowTracker.getInstance().updateLastShowTime(BannerAdWrapper.getAdRequest(BannerAdWrapper.this).getPlacementId());
                     AdQualityReporter.reportViewShow(bidItem, false, BannerAdWrapper.getBannerView(BannerAdWrapper.this));
                     if (interactionCallback != null) {
                        interactionCallback.onAdShowed();
                     }
                  } else {
                     // Repeat shows are reported with the repeat flag and skip the show counters,
                     // last-show time and the caller's onAdShowed.
                     AdLoadReporter.reportShow(bidItem, BannerAdWrapper.getAdRequest(BannerAdWrapper.this), true);
                     AdQualityReporter.reportViewShow(bidItem, true, BannerAdWrapper.getBannerView(BannerAdWrapper.this));
                  }
               }

               @Override
               public void onAdShowFailed(@NonNull PAGMErrorModel error) {
                  AdLoadReporter.reportShowFail(bidItem, BannerAdWrapper.getAdRequest(BannerAdWrapper.this), new AdError2(error.getErrorCode(), error.getErrorMessage()));
                  if (interactionCallback != null) {
                     interactionCallback.onAdShowFailed(new PAGErrorModel(error.getErrorCode(), error.getErrorMessage()));
                  }
               }

               @Override
               public void onAdClicked() {
                  // Unlike shows, every click reaches the caller; only the reporting tells first
                  // from repeat.
                  if (this.clicked.compareAndSet(false, true)) {
                     AdLoadReporter.reportClick(bidItem, BannerAdWrapper.getAdRequest(BannerAdWrapper.this), false);
                  } else {
                     AdLoadReporter.reportClick(bidItem, BannerAdWrapper.getAdRequest(BannerAdWrapper.this), true);
                  }

                  if (interactionCallback != null) {
                     interactionCallback.onAdClicked();
                  }
               }

               @Override
               public void onAdDismissed() {
                  AdQualityReporter.reportViewClose(bidItem, BannerAdWrapper.getBannerView(BannerAdWrapper.this));
                  if (interactionCallback != null) {
                     interactionCallback.onAdDismissed();
                  }
               }

               @Override
               public void onAdReturnRevenue(HashMap<String, String> revenue) {
                  // The revenue map is stored first so that getShowEcpm reflects it when the
                  // caller is notified.
                  BannerAdWrapper.getListener(BannerAdWrapper.this).setRevenue(revenue);
                  if (interactionCallback != null) {
                     interactionCallback.onAdReturnRevenue(BannerAdWrapper.getListener(BannerAdWrapper.this).getShowEcpm());
                  }
               }
            };
            // Runs before the view is fetched, so the listener records the bid even if
            // getBannerView then throws.
            this.listener.setShowAd(bidItem);
            View view;
            try {
               view = this.bannerAd.getBannerView();
            } catch (Throwable e) {
               AdLoadReporter.reportShowFail(bidItem, this.adRequest, new AdError2(41011, AdError2.messageOf(41011)));
               view = null;
            }

            // Kept so view-show and view-close quality reports can include the view.
            this.bannerView = view;
            return view;
         }
      }
   }

   public AdRequest2 getRequest() {
      return adRequest;
   }

   /**
    * Despite its name, this completes the load through the controller with the given listener.
    */
   public void setAdListener(AdLoadController.LoadListener loadListener) {
      adManager.finishLoad(loadListener);
   }

   public Map<String, Object> getExtraInfo() {
      return adManager.getExtraInfo();
   }

   public boolean isAdReady() {
      return adManager.hasPendingAd();
   }

   /**
    * The view reference is cleared first; the callback is detached only if onDestroy returns
    * normally, since a throw skips that line.
    */
   public void destroy() {
      PAGMBannerAd ad = this.bannerAd;
      if (ad == null) {
         return;
      }

      this.bannerView = null;

      try {
         ad.onDestroy();
         this.bannerAd.pagmBannerAdCallback = null;
      } catch (Throwable e) {
         Logger2.isDebug();
      }
   }
}
