/*
 * Controls one mediated banner: it shows an ad wrapper inside a BannerContainer and, when the
 * waterfall config gives a refresh time, rotates it for a new ad. The constructor reads that time,
 * and attach and visibility events on the container call scheduleRefresh or cancelRefresh.
 * scheduleRefresh posts refreshTask, which loads a new wrapper into loaderDelegate on a background
 * thread. It later posts showTask, which puts that wrapper's view into the container and makes the
 * wrapper adDelegate. refreshState and refreshPending pass progress between the two tasks and the
 * load callbacks, and the public getters read adDelegate, so after a rotation they report the ad
 * on screen.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.gb.banner;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.common.widget.BannerContainer;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.AdLoadController;
import com.bytedance.sdk.openadsdk.mediation.core.log.Logger2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdType;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;
import com.bytedance.sdk.openadsdk.mediation.Rct.nativead.BannerAdWrapper;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Banner 广告控制器：创建并加载 Banner 广告，管理容器的显示与轮播刷新。
 */
public class BannerViewController {

    /**
     * Used as a postDelayed delay in milliseconds; 0 turns rotation off, any configured value is
     * clamped by the constructor to 10000–300000.
     */
    private int rotationTime = 0; // 轮播时间。
    private final PAGBannerRequest request;
    private final String placementId; // 接入方传入的广告位id
    private final AdType adType;
    /**
     * Delay before the next ad starts loading, so it can finish before showTask runs at
     * rotationTime.
     */
    private int refreshDelay  = 0;
    // 刷新状态：-1 未加载，0 加载中，1 加载失败，2 加载成功
    private final AtomicInteger refreshState = new AtomicInteger(-1);
    /**
     * Set by showTask and cleared only by scheduleRefresh and cancelRefresh; it stays true when
     * showTask returned early on a hidden container, which lets a later load callback show or
     * retry without waiting for another post.
     */
    private final AtomicBoolean refreshPending = new AtomicBoolean(false);

    /**
     * Preload step: starts a load only when none is running, no loaded ad is waiting, and the
     * container is on screen.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (rotationTime == 0) return; // 轮播间隔为 0，不支持轮询。
            int currentState = refreshState.get();
            if (currentState == 0 || currentState == 2) {
                return; // 正在预加载或者已经加载成功，跳过后续操作。
            }
            if (container.getWindowVisibility()  != View.VISIBLE || !container.isShown()) {
                return; // 容器没有显示，不执行后续操作
            }
            // Marked as loading before leaving the main thread, so a second run of this task sees
            // state 0 and skips.
            refreshState.set(0);
            ThreadManager.execute(new NamedRunnable("pagm_banner_refresh") {
                @Override
                public void run() {
                    loaderDelegate = new BannerAdWrapper(request, placementId, adType);
                    loaderDelegate.setAdListener(new AdLoadController.LoadListener() {
                        @Override
                        public void onSuccess() {
                            // If showTask has already run and left the flag set, the new ad is
                            // shown now instead of at the next post.
                            refreshState.set(2);
                            if (refreshPending.get()) {
                                showTask.run();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull AdError2 code) {
                            refreshState.set(1);
                            // Retries only if a show is waiting and the container is visible;
                            // otherwise the next attach or visibility event restarts the cycle.
                            if (refreshPending.get() && container.getWindowVisibility() == View.VISIBLE && container.isShown()) {
                                scheduleRefresh();
                            }
                        }
                    });
                }
            });
        }
    };

    /**
     * Show step, posted at rotationTime: state 1 restarts the cycle, state 2 swaps in the loaded
     * ad, and states -1 and 0 just reschedule.
     */
    private final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            refreshPending.set(true);
            if (rotationTime == 0) return;
            if (container.getWindowVisibility() != View.VISIBLE || !container.isShown()) return;
            int rs = refreshState.get();
            if (rs == 1) {
                scheduleRefresh();
            } else if (refreshState.get() == 2) {
                // Reset before showing so the next refreshTask may load again.
                refreshState.set(-1);
                if (loaderDelegate != null) {
                    View bannerView = loaderDelegate.showBannerAd(interactionCallback);
                    if (bannerView != null) {
                        // Container changes go through mainHandler because this task can also be
                        // run from the onSuccess load callback.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                container.showBannerView(bannerView);
                            }
                        });

                        // The old adDelegate is torn down 250 ms after the new view is posted;
                        // both posts run in order on the main looper, so the container switches
                        // views first.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (adDelegate != null) {
                                    adDelegate.destroy();
                                }
                                adDelegate = loaderDelegate;
                                scheduleRefresh();
                            }
                        }, 250);
                    } else {
                        // A wrapper that gives no view is dropped and a new cycle starts.
                        if (loaderDelegate != null) {
                            loaderDelegate.destroy();
                        }
                        scheduleRefresh();
                    }

                } else {
                    scheduleRefresh();
                }
            }
        }
    };

    private final BannerContainer container;
    private Handler refreshHandler;
    private Handler mainHandler;


    // ***** 加载广告相关 *****

    // 轮播时预加载的广告。
    private BannerAdWrapper loaderDelegate;

    // 当前显示的广告。
    private BannerAdWrapper adDelegate;

    // 广告交互回调接口
    private PAGBannerAdInteractionCallback interactionCallback;

    public BannerViewController(PAGBannerRequest request, String id) {
        this.request = request;
        this.placementId = id;
        this.adType = new AdType("Banner");
        this.adDelegate = new BannerAdWrapper(request, id, adType);
        // 轮播间隔时间获取
        AdRequest2 realtimeInfo = adDelegate.getRequest();
        WaterfallConfig waterfallConfig = null;
        if (realtimeInfo != null) {
            waterfallConfig = realtimeInfo.getWaterfallConfig();
            if (waterfallConfig != null) {
                int refreshTimeSecond = waterfallConfig.getRefreshTime();
                if (refreshTimeSecond > 0) { // 配置了轮播时间。
                    // Example: a configured 5000 becomes 10000, and 400000 becomes 300000.
                    if (refreshTimeSecond < 10000 ) refreshTimeSecond = 10000;
                    if (refreshTimeSecond > 300000) refreshTimeSecond = 300000;
                    this.rotationTime = refreshTimeSecond;
                    // The preload lead is subtracted from the interval: 30000 with lead 5000 gives
                    // refreshDelay 25000; a lead of 12000 against 10000 is negative, so
                    // refreshDelay equals rotationTime.
                    int value = this.rotationTime - waterfallConfig.getPreLoadRefreshTime();
                    if (value < 0) {
                        this.refreshDelay = rotationTime;
                    } else {
                        this.refreshDelay = value;
                    }

                    Logger2.d("PAGMediationSDK", "--- == ------ banner Rotation time:" + rotationTime);
                } else {
                    Logger2.d("PAGMediationSDK", "---==-----banner Carousel time delivery is not available" + " 10*1000 \uff5e 300*1000 range: "  + refreshTimeSecond  + ", prohibit banner rotation " );
                }
            }
        }

        container = new BannerContainer(AdManagerFactory.getContext());
        // Without rotation no listeners or handlers are set up; refreshHandler stays null, so
        // scheduleRefresh and cancelRefresh only clear the flag, and destroy skips mainHandler.
        if (rotationTime == 0) {
            return ;
        }
        // attachListener is declared further down, but as a field initializer it is already set
        // when the constructor body runs.
        container.addOnAttachStateChangeListener(attachListener);
        container.setVisibilityChangeListener(new BannerContainer.VisibilityChangeListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                if (isVisible) {
                    if (rotationTime == 0) return;
                    scheduleRefresh();
                } else {
                    cancelRefresh();
                }
            }
        });
        // Two handlers keep rotation tasks apart from view swaps, so cancelRefresh clearing
        // refreshHandler does not drop a pending swap on mainHandler.
        refreshHandler = ThreadManager.getMainHandler();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public boolean isReady() {
       return adDelegate.isAdReady();
    }

    public AdRequest2 getAdInfo() {
        return this.adDelegate.getRequest();
    }

    /**
     * Returns the container, not the ad view, so rotation can replace the content in place. A View
     * can have only one parent, so the ad view is first detached from its old parent. With no ad
     * view, an empty placeholder View is added without removing the existing children.
     */
    public View getBannerView() {
        View adBanner = adDelegate.showBannerAd(this.interactionCallback);
        if (adBanner != null) {
            container.removeAllViews();
            // 先把广告 View 从原父容器中移除
            ViewParent parent = adBanner.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adBanner);
            }
        } else {
            adBanner = new View(AdManagerFactory.getContext());
        }
        container.addView(adBanner);
        return container;
    }

    public void setInteractionCallback(PAGBannerAdInteractionCallback callback) {
        this.interactionCallback = callback;
    }

    /**
     * On success the wrapper's ad manager is stored in adType, which getRevenueInfo returns as the
     * revenue info.
     */
    public void loadAd(final AdLoadController.LoadListener listener) {
        adDelegate.setAdListener(new AdLoadController.LoadListener() {
            @Override
            public void onSuccess() {
                adType.setAdManager(adDelegate.getAdManager());
                listener.onSuccess();
            }

            @Override
            public void onFailure(@NonNull AdError2 code) {
                listener.onFailure(code);
            }
        });
    }

    /**
     * Drops queued view swaps and rotation tasks and removes the attach listener, then destroys
     * both the shown and the preloaded wrapper.
     */
    public void destroy() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        cancelRefresh();
        if (container != null) {
            container.removeOnAttachStateChangeListener(attachListener);
        }
        if (adDelegate != null) {
            adDelegate.destroy();
        }
        if (loaderDelegate != null) {
            loaderDelegate.destroy();
        }
    }

    public PAGRevenueInfo getRevenueInfo() {
        return adType;
    }

    public Map<String, Object> getExtraInfo() {
        return adDelegate.getExtraInfo();
    }

    /**
     * Restarts one rotation cycle: all queued tasks are removed, then the load is posted at
     * refreshDelay and the show at rotationTime. With equal delays refreshTask, posted first, runs
     * first.
     */
    private void scheduleRefresh() {
        refreshPending.set(false);
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.postDelayed(refreshTask, refreshDelay);
            refreshHandler.postDelayed(showTask, rotationTime);
        }
    }

    private void cancelRefresh() {
        refreshPending.set(false);
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Ties rotation to the container being attached to a window.
     */
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (rotationTime == 0) return;
            scheduleRefresh();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            cancelRefresh();
        }
    };
}
