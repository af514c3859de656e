/*
 * Loads an app-open ad for one ad unit through the mediation layer, shows the selected adapter ad,
 * and relays its events to the caller's interaction listener and callback. Loading goes from the
 * public gb entry to pFY. pFY records this instance under the load listener in a static map,
 * builds the request state cHk and pFY_3, and posts load success or error back to the listener.
 * show removes that map entry, allows only one display, picks pFY_3.gq(), installs an adapter
 * callback and calls showAd. isReady, gb() and show read pFY_3 and cHk, which only pFY assigns, so
 * a load must run first.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.ax;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.bytedance.sdk.openadsdk.mediation.Rct.Ofk.Is;
import com.bytedance.sdk.openadsdk.mediation.Rct.Ofk.Rct;
import com.bytedance.sdk.openadsdk.mediation.Rct.jK.pFY_2;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdCallback;
import com.bytedance.sdk.openadsdk.mediation.gq.Czi.Db;
import com.bytedance.sdk.openadsdk.mediation.pFY.gb_2;
import com.bytedance.sdk.openadsdk.mediation.core.Ofk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class gb extends PAGAppOpenAd {

    /**
     * Set by the first show call; every later show call fails with 41008, even when the first one
     * ended early with no ad.
     */
    private final AtomicBoolean Ofk = new AtomicBoolean(false);
    /**
     * Set on the first onAdShowed; later impressions take the repeat branch, which only reports
     * with true and notifies no listener.
     */
    private final AtomicBoolean id = new AtomicBoolean(false);
    /**
     * Set on the first click, so the click report gets false once and true for every later click.
     */
    private final AtomicBoolean LQ = new AtomicBoolean(false);
    private com.bytedance.sdk.openadsdk.mediation.Rct.gb.ax.gb pFY_3;
    private Is cHk;
    private PAGAppOpenAdInteractionListener gq;
    private PAGAppOpenAdInteractionCallback jK_3;
    /**
     * Shared by all instances and keyed by load listener: pFY adds an entry, and a load error or
     * any show call removes it, so the static gb(listener) lookup can only return an ad that was
     * loaded and not yet shown.
     */
    private static final ConcurrentHashMap<PAGAppOpenAdLoadListener, gb> gb_4 = new ConcurrentHashMap<>();
    /**
     * Load listener saved by pFY and read later by the load callbacks and by show to drop the map
     * entry.
     */
    private PAGAppOpenAdLoadListener ax_3;
    /**
     * Created lazily in getPAGRevenueInfo, onAdReturnRevenue and show with the same arguments, so
     * whichever runs first builds the one instance the others reuse.
     */
    private Rct Czi;

    /**
     * Either branch hands a different object an Ofk whose gb() calls pFY with the same three
     * arguments, so the load request is identical whichever branch the check picks.
     */
    public void gb(PAGAppOpenRequest request, String adUnitId, PAGAppOpenAdLoadListener listener) {
        if (com.bytedance.sdk.openadsdk.mediation.Rct.jK.jK.gb().pFY()) {
            com.bytedance.sdk.openadsdk.mediation.Rct.jK.pFY.pFY.gb().gb(new Ofk() {
                @Override
                public void gb() {
                    gb.this.pFY(request, adUnitId, listener);
                }
            });
        } else {
            pFY_2.gb().gb(new Ofk() {
                @Override
                public void gb() {
                    gb.this.pFY(request, adUnitId, listener);
                }
            });
        }
    }

    // Returns the ad registered for this listener only if it is ready to show
    public static PAGAppOpenAd gb(PAGAppOpenAdLoadListener listener) {
        // The guard is needed because ConcurrentHashMap.get throws on a null key.
        if (listener == null) {
            return null;
        }
        gb ad = gb_4.get(listener);
        if (ad == null) {
            return null;
        }
        if (ad.gb()) {
            return ad;
        } else {
            return null;
        }
    }

    /**
     * Gives the same answer as isReady, but first reports the result together with values read
     * from cHk.
     */
    public boolean gb() {
        boolean isReady = pFY_3.ax();
        com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb(cHk.ZMn(), cHk, isReady, cHk.fw());
        return isReady;
    }

    @Override
    public Object getExtraInfo(String key) {
        // Returns null when no extra-info map exists, for example before pFY has created pFY_3.
        Map<String, Object> mediaExtraInfo = getMediaExtraInfo();
        return mediaExtraInfo != null ? mediaExtraInfo.get(key) : null;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return pFY_3 != null ? pFY_3.pFY() : null;
    }

    @Nullable
    @Override
    public PAGRevenueInfo getPAGRevenueInfo() {
        if (Czi == null) {
            Czi = new Rct(pFY_3, "AppOpenAd");
        }
        return Czi;
    }

    @Override
    public boolean isReady() {
        return pFY_3.ax();
    }

    @Override
    public void loss(Double price, String lossReason, String winBidder) {}

    public void pFY(PAGAppOpenRequest request, String adUnitId, PAGAppOpenAdLoadListener listener) {
        // 国家封禁判断
        boolean isBanned = com.bytedance.sdk.openadsdk.mediation.Rct.jK.jK.gb()
                .gq()
                .Rct();
        // The listener gets error 41007 through a posted Runnable, and the method returns before
        // the listener is stored or registered, so no map entry exists for this request.
        if (isBanned) {
            com.bytedance.sdk.openadsdk.mediation.Rct.id.gb.gb(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(41007, "Pangle Mediation can't serve ad requests from current region");
                    }
                }
            });
            return;
        }
        ax_3 = listener;
        gb_4.put(listener, this);
        // The third argument is passed as given, and cHk is handed to pFY_3 and to every report
        // call in this class.
        cHk = new Is(request, adUnitId, 3);
        pFY_3 = com.bytedance.sdk.openadsdk.mediation.Rct.gb.ax.gb.gb(
                new com.bytedance.sdk.openadsdk.mediation.Rct.gb.gb.gq(), cHk);
        pFY_3.gb(new com.bytedance.sdk.openadsdk.mediation.Rct.gb.ax.gb.gb_2() {
            @Override
            public void gb() {
                // The outer check skips posting when no listener is set; the inner check reads
                // ax_3 again when the Runnable runs.
                if (ax_3 != null) {
                    com.bytedance.sdk.openadsdk.mediation.Rct.id.gb.gb(new Runnable() {
                        @Override
                        public void run() {
                            if (ax_3 != null) {
                                ax_3.onAdLoaded(gb.this);
                            }
                        }
                    });
                }
            }

            @Override
            public void gb(@NonNull gb_2 error) {
                if (ax_3 != null) {
                    com.bytedance.sdk.openadsdk.mediation.Rct.id.gb.gb(new Runnable() {
                        @Override
                        public void run() {
                            if (ax_3 != null) {
                                ax_3.onError(error.gb, error.pFY);
                                // Removing the entry after the error stops the static lookup from
                                // returning a failed ad; on success the entry stays until show.
                                gb_4.remove(ax_3);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setAdInteractionCallback(PAGAppOpenAdInteractionCallback callback) {
        this.jK_3 = callback;
    }

    @Override
    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.gq = listener;
    }

    @Override
    public void show(@Nullable Activity activity) {
        show(activity, null);
    }

    @Override
    public void show(@Nullable Activity activity, Map<String, Object> mediaExtraInfo) {
        // The entry is removed before the repeat check, so even a rejected show call makes the
        // static lookup stop returning this instance.
        if (this.ax_3 != null) {
            gb_4.remove(this.ax_3);
        }
        // Only the first call succeeds. On a second call cHk is reported, the 41008 error is
        // reported, and onAdShowFailed is sent to the callback before returning.
        if (!Ofk.compareAndSet(false, true)) {
            com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.ax(cHk);
            final gb_2 error = new gb_2(41008, "Please do not call ad display repeatedly");
            com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb((List) null, cHk, error);
            if (jK_3 != null) {
                PAGErrorModel errorModel = new PAGErrorModel(41008, "Please do not call ad display repeatedly");
                jK_3.onAdShowFailed(errorModel);
            }
            return;
        }
        pFY_3.gb(true);
        final com.bytedance.sdk.openadsdk.mediation.Rct.Ofk.ax bestAd = pFY_3.gq();

        // With no ad the callback gets 40052 with its message from gb_2.gb, and unlike the other
        // failures nothing is reported through Czi.gb.
        if (bestAd == null) {
            if (jK_3 != null) {
                int errorCode = 40052;
                String errorMessage = gb_2.gb(errorCode);
                PAGErrorModel errorModel = new PAGErrorModel(errorCode, errorMessage);
                jK_3.onAdShowFailed(errorModel);
            }
            return;
        }

        PAGMBaseAd castedAd = bestAd.Czi();
        // The instanceof test also rejects a null castedAd, so the cast below cannot fail.
        if (!(castedAd instanceof PAGMAppOpenAd)) {
            gb_2 error = new gb_2(41009, "advertising failed, wrong ad type");
            com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb((List) null, cHk, error);
            if (jK_3 != null) {
                PAGErrorModel errorModel = new PAGErrorModel(41009, "advertising failed, wrong ad type");
                jK_3.onAdShowFailed(errorModel);
            }
            return;
        }

        bestAd.gb(mediaExtraInfo);

        com.bytedance.sdk.openadsdk.mediation.Rct.gq.gb.gb().ax(bestAd);
        com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb(bestAd, cHk, false);

        PAGMAppOpenAd pagmAppOpenAd = (PAGMAppOpenAd) castedAd;
        // The callback is installed before showAd, so events the adapter fires during showAd still
        // reach the listener and callback.
        pagmAppOpenAd.pagmAppOpenAdCallback = new PAGMAppOpenAdCallback() {

            @Override
            public void onAdClicked() {
                if (LQ.compareAndSet(false, true)) {
                    com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.ax(bestAd, cHk, false);
                } else {
                    com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.ax(bestAd, cHk, true);
                }
                if (gq != null) {
                    gq.onAdClicked();
                }
                if (jK_3 != null) {
                    jK_3.onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                // Reporting runs first, then the listener and the callback, then the final
                // bookkeeping call on bestAd.
                com.bytedance.sdk.openadsdk.mediation.gq.pFY.ax.pFY(bestAd);
                if (gq != null) {
                    gq.onAdDismissed();
                }
                if (jK_3 != null) {
                    jK_3.onAdDismissed();
                }
                com.bytedance.sdk.openadsdk.mediation.Rct.gq.pFY.gb().pFY(bestAd);
            }

            @Override
            public void onAdReturnRevenue(HashMap<String, String> map) {
                // The adapter's map feeds Czi, and only the callback receives the resulting show
                // eCPM; the listener gets no revenue event.
                if (Czi == null) {
                    Czi = new Rct(pFY_3, "AppOpenAd");
                }
                Czi.gb(map);
                if (jK_3 != null) {
                    jK_3.onAdReturnRevenue(Czi.getShowEcpm());
                }
            }

            @Override
            public void onAdShowFailed(@NonNull PAGMErrorModel errorModel) {
                // The adapter error is converted twice, once into gb_2 for reporting and once into
                // PAGErrorModel for the callback, with the code and message unchanged; the
                // listener is not told.
                gb_2 xmError = new gb_2(errorModel.getErrorCode(), errorModel.getErrorMessage());
                com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb(bestAd, cHk, xmError);
                if (jK_3 != null) {
                    PAGErrorModel pagError = new PAGErrorModel(
                            errorModel.getErrorCode(),
                            errorModel.getErrorMessage()
                    );
                    jK_3.onAdShowFailed(pagError);
                }
            }

            @Override
            public void onAdShowed() {
                // Runs on every impression, repeats included, before the first-time check.
                bestAd.ax(true);
                if (id.compareAndSet(false, true)) {
                    com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.pFY(bestAd, cHk, false);
                    Db.gb().pFY(cHk.jK());
                    Db.gb().Czi(cHk.jK());
                    com.bytedance.sdk.openadsdk.mediation.Rct.gq.gb.gb().pFY(bestAd);
                    com.bytedance.sdk.openadsdk.mediation.gq.pFY.ax.pFY(bestAd, false);
                    if (gq != null) {
                        gq.onAdShowed();
                    }
                    if (jK_3 != null) {
                        jK_3.onAdShowed();
                    }
                }
                // 重复展示上报
                else {
                    com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.pFY(bestAd, cHk, true);
                    com.bytedance.sdk.openadsdk.mediation.gq.pFY.ax.pFY(bestAd, true);
                }
            }
        };
        // Czi receives bestAd before showAd, so revenue returned during the show uses an instance
        // that already holds it.
        if (Czi == null) {
            Czi = new Rct(pFY_3, "AppOpenAd");
        }
        Czi.gb(bestAd);
        // A throw from the adapter is only reported as 41011, and the callback gets no
        // onAdShowFailed.
        try {
            pagmAppOpenAd.showAd(activity, mediaExtraInfo);
        } catch (Throwable t) {
            gb_2 error = new gb_2(
                    41011,
                    gb_2.gb(41011)
            );
            com.bytedance.sdk.openadsdk.mediation.Rct.Czi.gb.gb(bestAd, cHk, error);
        }
        // Runs whether or not showAd threw.
        com.bytedance.sdk.openadsdk.mediation.Rct.gq.pFY.gb().gb(bestAd);
    }

    @Override
    public void win(Double price) {

    }
}
