/*
 * Wraps an ad loaded through the mediation layer as a PAGNativeAd. The instance method gb(request,
 * adUnitId, listener) has to run first: its callback creates the request info and session manager
 * that later calls read, then reports load success or failure to the listener. getNativeAdData
 * takes the first matching item from the session manager's queue and keeps it as the ad to show,
 * so it must be called before registerViewForInteraction, which otherwise fails with 40052.
 * Showing installs an adapter callback that reports show, click, revenue and dismiss events and
 * forwards them to the publisher's callback, with three atomic flags telling the first event from
 * repeats.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.ax;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGViewBinder;
import com.bytedance.sdk.openadsdk.mediation.Rct.Ofk.Is;
import com.bytedance.sdk.openadsdk.mediation.Rct.Ofk.LQ;
import com.bytedance.sdk.openadsdk.mediation.Rct.Ofk.Rct;
import com.bytedance.sdk.openadsdk.mediation.Rct.jK.pFY_2;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMViewBinder;
import com.bytedance.sdk.openadsdk.mediation.gq.Czi.Db;
import com.bytedance.sdk.openadsdk.mediation.gq.gb_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class jK extends PAGNativeAd {
   /**
    * Set only after registerViewForInteraction passes the type check; unregisterView does nothing
    * while it is still null.
    */
   private PAGMNativeAd pagmNativeAd;
   /**
    * Assigned inside the load callback. getNativeAdData, isReady and registerViewForInteraction
    * use it without a null check, so they depend on that callback having run; getMediaExtraInfo
    * checks for null.
    */
   private com.bytedance.sdk.openadsdk.mediation.Rct.gb.ax.gb sessionManager;
   /**
    * Created lazily with the session manager and the "Native" tag in three places, so whichever of
    * getPAGRevenueInfo, registerViewForInteraction or onAdReturnRevenue runs first creates it and
    * the others reuse it.
    */
   private Rct revenueInfo;
   /**
    * Item chosen from the queue by getNativeAdData; it stays null if no item matched.
    */
   private com.bytedance.sdk.openadsdk.mediation.Rct.Ofk.ax ad;
   private LQ nativeAdData;
   private Is requestInfo;
   /**
    * Lets only the first registerViewForInteraction(binder, ...) call go on to show; compareAndSet
    * flips it exactly once, even when calls come from several threads.
    */
   private final AtomicBoolean displayed = new AtomicBoolean(false);
   /**
    * Separates the first onAdShowed event, which gets the full reporting, from repeats.
    */
   private final AtomicBoolean showReported = new AtomicBoolean(false);
   /**
    * Separates the first onAdClicked event from repeats in the click report.
    */
   private final AtomicBoolean clickReported = new AtomicBoolean(false);

   /**
    * Copies each id from the publisher binder into the adapter binder builder, extras included; a
    * null binder yields null, which is passed as is to the adapter's register call.
    */
   private static PAGMViewBinder gb(PAGViewBinder binder) {
      if (binder == null) {
         return null;
      } else {
         PAGMViewBinder.Builder builder = new PAGMViewBinder.Builder(binder.containerViewGroup);
         builder.titleId(binder.titleTextView).callToActionId(binder.callToActionButtonView).descriptionTextId(binder.descriptionTextView).mediaViewIdId(binder.mediaContentViewGroup).iconImageId(binder.iconImageView).logoLayoutId(binder.logoViewGroup).dislikeViewId(binder.dislikeView).addExtras(binder.extras);
         return builder.build();
      }
   }

   @Override
   public void loss(Double price, String reason, String winner) {
   }

   /**
    * Starts a load through the pFY_2 loader; everything below runs in the loader's callback, not
    * during this call.
    */
   public void gb(final PAGNativeRequest request, final String adUnitId, final PAGNativeAdLoadListener listener) {
      pFY_2 loader = pFY_2.gb();
      loader.gb(new com.bytedance.sdk.openadsdk.mediation.core.Ofk() {
         @Override
         public void gb() {
            // Requests from an unsupported region are rejected before loading
            if (com.bytedance.sdk.openadsdk.mediation.Rct.jK.jK.gb().gq().Rct()) {
               // Region rejection is posted through the same id.gb.gb runnable helper as the load
               // results; with a null listener nothing is delivered.
               com.bytedance.sdk.openadsdk.mediation.Rct.id.gb.gb(new Runnable() {
                  @Override
                  public void run() {
                     if (listener != null) {
                        listener.onError(41007, "Pangle Mediation can't serve ad requests from current region");
                     }
                  }
               });
            } else {
               // The request info must be stored first because the next line reads it back through
               // jK.gb(jK.this) to build the session manager; swapping the two lines would pass
               // null.
               jK.gb(jK.this, new Is(request, adUnitId, 5));
               jK.gb(jK.this, com.bytedance.sdk.openadsdk.mediation.Rct.gb.ax.gb.gb(new com.bytedance.sdk.openadsdk.mediation.Rct.gb.gb.Ofk(), jK.gb(jK.this)));
               // Starts the session; success posts onAdLoaded with this wrapper, failure posts
               // onError with the error's gb code and pFY message.
               jK.pFY(jK.this).gb(new com.bytedance.sdk.openadsdk.mediation.Rct.gb.ax.gb.gb_2() {
                  @Override
                  public void gb() {
                     if (listener != null) {
                        com.bytedance.sdk.openadsdk.mediation.Rct.id.gb.gb(new Runnable() {
                           @Override
                           public void run() {
                              listener.onAdLoaded(jK.this);
                           }
                        });
                     }
                  }

                  @Override
                  public void gb(@NonNull final com.bytedance.sdk.openadsdk.mediation.pFY.gb_2 error) {
                     if (listener != null) {
                        com.bytedance.sdk.openadsdk.mediation.Rct.id.gb.gb(new Runnable() {
                           @Override
                           public void run() {
                              listener.onError(error.gb, error.pFY);
                           }
                        });
                     }
                  }
               });
            }
         }
      });
   }

   @Override
   public Object getExtraInfo(String key) {
      // Returns null when no session manager exists yet or the key is absent.
      Map<String, Object> extraInfo = this.getMediaExtraInfo();
      return extraInfo != null ? extraInfo.get(key) : null;
   }

   @Override
   public Map<String, Object> getMediaExtraInfo() {
      return this.sessionManager != null ? this.sessionManager.pFY() : null;
   }

   @Override
   public PAGNativeAdData getNativeAdData() {
      // The result is cached after the first call, so the queue is searched only once per wrapper
      // and later calls return the same object.
      if (this.nativeAdData != null) {
         return this.nativeAdData;
      } else {
         com.bytedance.sdk.openadsdk.mediation.Rct.gb.ax.ax queue = this.sessionManager.cHk();

         // Takes items until one reports CJb() true, marks it with ax(true) and stops. If the
         // queue runs out first, this.ad keeps its old value, null on the first call, and the data
         // object is built around that.
         while(queue.gq() > 0) {
            com.bytedance.sdk.openadsdk.mediation.Rct.Ofk.ax item = queue.ax();
            if (item.CJb()) {
               this.ad = item;
               item.ax(true);
               break;
            }
         }

         this.nativeAdData = new LQ(gb_2.gb(), this.ad);
         return this.nativeAdData;
      }
   }

   @Override
   @Nullable
   public PAGRevenueInfo getPAGRevenueInfo() {
      // Same lazy creation as in the show path, so a caller sees one shared object.
      if (this.revenueInfo == null) {
         this.revenueInfo = new Rct(this.sessionManager, "Native");
      }

      return this.revenueInfo;
   }

   @Override
   public boolean isReady() {
      // Readiness comes straight from the session manager.
      return this.sessionManager.ax();
   }

   @Override
   public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickableViews, @Nullable List<View> creativeViews, @Nullable View logoView, PAGNativeAdInteractionListener adInteractionListener) {
   }

   @Override
   public void registerViewForInteraction(@NonNull final PAGViewBinder binder, @NonNull List<View> clickableViews, final PAGNativeAdInteractionCallback callback) {
      // Second and later calls report error 41008 and fail the callback without touching the
      // adapter.
      if (!this.displayed.compareAndSet(false, true)) {
         com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.ax(this.requestInfo);
         com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb((List) null, this.requestInfo, new com.bytedance.sdk.openadsdk.mediation.pFY.gb_2(41008, "Please do not call ad display repeatedly"));
         if (callback != null) {
            callback.onAdShowFailed(new PAGErrorModel(41008, "Please do not call ad display repeatedly"));
         }

      } else {
         // These two calls run before any check, so they happen even when the show fails just
         // below.
         this.sessionManager.gb(true);
         com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.ax(this.requestInfo);
         // ad is null when getNativeAdData was not called or found no matching item, giving error
         // 40052.
         if (this.ad == null) {
            com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb((List) null, this.requestInfo, new com.bytedance.sdk.openadsdk.mediation.pFY.gb_2(40052, com.bytedance.sdk.openadsdk.mediation.pFY.gb_2.gb(40052)));
            if (callback != null) {
               callback.onAdShowFailed(new PAGErrorModel(40052, com.bytedance.sdk.openadsdk.mediation.pFY.gb_2.gb(40052)));
            }

         } else {
            PAGMBaseAd baseAd = this.ad.Czi();
            // The chosen item's base ad must be an adapter native ad; any other type fails with
            // 41009.
            if (!(baseAd instanceof PAGMNativeAd)) {
               com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb((List) null, this.requestInfo, new com.bytedance.sdk.openadsdk.mediation.pFY.gb_2(41009, "advertising failed, wrong ad type"));
               if (callback != null) {
                  callback.onAdShowFailed(new PAGErrorModel(41009, "advertising failed, wrong ad type"));
               }

            } else {
               com.bytedance.sdk.openadsdk.mediation.Rct.gq.gb.gb().ax(this.ad);
               com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb(this.ad, this.requestInfo, false);
               this.pagmNativeAd = (PAGMNativeAd)baseAd;
               // The callback is set before views are registered, so events the adapter raises
               // during registration already reach it.
               this.pagmNativeAd.pagmNativeAdCallback = new PAGMNativeAdCallback() {
                  @Override
                  public void onAdDismissed() {
                     com.bytedance.sdk.openadsdk.mediation.gq.pFY.ax.gb(jK.ax(jK.this), binder);
                     if (callback != null) {
                        callback.onAdDismissed();
                     }

                  }

                  @Override
                  public void onAdClicked() {
                     // The first click is reported with false and later ones with true; the
                     // publisher callback hears every click.
                     if (jK.jK(jK.this).compareAndSet(false, true)) {
                        com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.ax(jK.ax(jK.this), jK.gb(jK.this), false);
                     } else {
                        com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.ax(jK.ax(jK.this), jK.gb(jK.this), true);
                     }

                     if (callback != null) {
                        callback.onAdClicked();
                     }

                  }

                  @Override
                  public void onAdReturnRevenue(HashMap<String, String> revenue) {
                     // Revenue can arrive before revenueInfo exists, so it is created here if
                     // needed.
                     if (jK.cHk(jK.this) == null) {
                        jK.gb(jK.this, new Rct(jK.pFY(jK.this), "Native"));
                     }

                     jK.cHk(jK.this).gb(revenue);
                     if (callback != null) {
                        callback.onAdReturnRevenue(jK.cHk(jK.this).getShowEcpm());
                     }

                  }

                  @Override
                  public void onAdShowFailed(@NonNull PAGMErrorModel error) {
                     if (callback != null) {
                        callback.onAdShowFailed(new PAGErrorModel(error.getErrorCode(), error.getErrorMessage()));
                     }

                  }

                  @Override
                  public void onAdShowed() {
                     // Every show event marks the ad with ax(true) before the flag decides which
                     // report follows.
                     jK.ax(jK.this).ax(true);
                     // Only the first show runs the full chain of reports and notifies the
                     // publisher callback; repeats are reported with true and do not call
                     // onAdShowed again.
                     if (jK.gq(jK.this).compareAndSet(false, true)) {
                        com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.pFY(jK.ax(jK.this), jK.gb(jK.this), false);
                        Db.gb().pFY(jK.gb(jK.this).jK());
                        Db.gb().Czi(jK.gb(jK.this).jK());
                        com.bytedance.sdk.openadsdk.mediation.Rct.gq.gb.gb().pFY(jK.ax(jK.this));
                        com.bytedance.sdk.openadsdk.mediation.Rct.gq.pFY.gb().gb(jK.gb(jK.this));
                        com.bytedance.sdk.openadsdk.mediation.gq.pFY.ax.gb(jK.ax(jK.this), false, binder);
                        if (callback != null) {
                           callback.onAdShowed();
                        }
                     } else {
                        com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.pFY(jK.ax(jK.this), jK.gb(jK.this), true);
                        com.bytedance.sdk.openadsdk.mediation.gq.pFY.ax.gb(jK.ax(jK.this), true, binder);
                     }

                  }
               };
               // Makes sure the revenue info exists and is given the shown ad before the adapter
               // can report revenue.
               if (this.revenueInfo == null) {
                  this.revenueInfo = new Rct(this.sessionManager, "Native");
               }

               this.revenueInfo.gb(this.ad);
               Db.gb().pFY(this.requestInfo.jK());

               // Any Throwable from the adapter is reported against the ad with 41011; the
               // publisher callback is not told in this path.
               try {
                  this.pagmNativeAd.registerViewForInteraction(gb(binder), clickableViews);
               } catch (Throwable e) {
                  com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb(this.ad, this.requestInfo, new com.bytedance.sdk.openadsdk.mediation.pFY.gb_2(41011, com.bytedance.sdk.openadsdk.mediation.pFY.gb_2.gb(41011)));
               }

            }
         }
      }
   }

   @Override
   public void showPrivacyActivity() {
   }

   @Override
   public void unregisterView() {
      // Before a successful registration the adapter ad is null and this does nothing.
      if (this.pagmNativeAd != null) {
         this.pagmNativeAd.unregisterView();
      }

   }

   @Override
   public void win(Double secondBidPrice) {
   }

   /**
    * Static accessors give the anonymous callbacks read and write access to the private fields;
    * each setter returns the value it assigned.
    */
   public static com.bytedance.sdk.openadsdk.mediation.Rct.Ofk.ax ax(jK ad) {
      return ad.ad;
   }

   public static Rct cHk(jK ad) {
      return ad.revenueInfo;
   }

   public static Is gb(jK feedAd) {
      return feedAd.requestInfo;
   }

   public static Is gb(jK feedAd, Is requestInfo) {
      return feedAd.requestInfo = requestInfo;
   }

   public static Rct gb(jK ad, Rct info) {
      return ad.revenueInfo = info;
   }

   public static com.bytedance.sdk.openadsdk.mediation.Rct.gb.ax.gb gb(jK ad, com.bytedance.sdk.openadsdk.mediation.Rct.gb.ax.gb manager) {
      return ad.sessionManager = manager;
   }

   /**
    * Exposes the show flag so the show callback can tell the first show from repeats.
    */
   public static AtomicBoolean gq(jK ad) {
      return ad.showReported;
   }

   /**
    * Exposes the click flag so the click callback can tell the first click from repeats.
    */
   public static AtomicBoolean jK(jK ad) {
      return ad.clickReported;
   }

   public static com.bytedance.sdk.openadsdk.mediation.Rct.gb.ax.gb pFY(jK ad) {
      return ad.sessionManager;
   }
}
