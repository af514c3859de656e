/*
 * Shows a banner ad in a container view and, when the slot has a rotation interval, keeps
 * replacing it with a freshly loaded banner. The constructor reads the interval from the slot's
 * settings, and attach and visibility events on the container start or cancel a delayed task on
 * the work handler. That task moves to the main handler and either shows a pending loader that is
 * already loaded or starts loading a new one. After a 250 ms delay it destroys the old loader,
 * promotes the pending one and reschedules. load must run first, because every rotation load
 * reuses its slot and view config.
 */
package com.bytedance.sdk.openadsdk.mediation.banner.rotation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.common.AdListener2;
import com.bytedance.sdk.openadsdk.mediation.core.AdViewInfo;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner2.BannerDisplayListener;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner2.BannerInteractionListener;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner2.BannerLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.slot.params.AdSlotParams;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfig;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;
import com.bytedance.sdk.openadsdk.mediation.banner.view.BannerContainer;
import com.bytedance.sdk.openadsdk.mediation.callback.MediationCallback;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 内置轮播器：在内部持有两个 {@link BannerLoader}（当前展示 + 待展示），
 * 通过一个占位容器在两两之间交替展示。统一在工作 Handler 驱动轮播计时，
 * 仅在容器 attach 后运行，detach 后清理任务；间隔来自 AdnConfig.getRotationTime。
 */
public class BannerRotator {
    private final Context context;
    private final String slotId;

    // 当前可用与待切换的 Loader
    private BannerLoader loader;
    /**
     * Loader being fetched for the next rotation; it becomes loader only after its view has been
     * shown and the 250 ms swap delay has run.
     */
    private BannerLoader pendingLoader;

    // UI 容器与外部回调
    private BannerContainer container;
    private BannerInteractionListener externalListener;
    private BannerDisplayListener displayListener;
    /**
     * Set by load and reused for every rotation load of a pending loader; null until load is
     * called.
     */
    private AdListener2 slot;
    private AdSlotParams viewConfig;

    // 轮播控制
    private final Handler workHandler;
    private final Handler mainHandler;
    /**
     * Only assigned in the constructor, so a slot without a positive rotation time never rotates.
     */
    private int rotationInterval = 0; // ms，0 表示禁用

    // 预加载状态机：-1 空闲 / 0 加载中 / 1 失败 / 2 已预加载
    private int loadState = -1;

    /**
     * @param context 构造上下文
     * @param slotId  广告位 ID（用于读取切换时间）
     */
    public BannerRotator(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;

        // 创建主 Loader
        this.loader = new BannerLoader(context, slotId);

        // 创建展示容器并监听 attach 与可见性变化
        if (context != null) {
            // Only created when a context is given; with a null context every container check
            // below is skipped and getBannerView returns null.
            container = new BannerContainer(context);
            container.addOnAttachStateChangeListener(attachStateListener);
            container.setVisibilityChangeListener(new BannerContainer.VisibilityChangeListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    if (visible) {
                        // Becoming visible again restarts the countdown from the full interval,
                        // because scheduleRotation clears the old task before posting.
                        if (rotationInterval == 0) {
                            return;
                        }
                        startRotation();
                    } else {
                        handleDetach();
                    }
                }
            });
        }

        // 轮播工作线程所需 Handler
        workHandler = new Handler(ThreadManager.getMainThreadLooper());
        // 主线程 Handler
        mainHandler = new Handler(Looper.getMainLooper());
        // 根据广告位 ID 动态获取轮播间隔（毫秒），限制在 10s ~ 300s 之间
        SdkSettingsManager sm = AdManagerFactory.getSettingsManager();
        if (sm != null) {
            AdnConfig cfg = sm.getAdnConfig(slotId);
            if (cfg != null) {
                int sec = cfg.getRotationTime();
                // A non-positive value leaves rotationInterval at 0. Otherwise the value is used
                // as milliseconds and clamped: 5000 becomes 10000, 400000 becomes 300000, and
                // 60000 is kept.
                if (sec > 0) {
                    if (sec < 10000) {
                        sec = 10 * 1000;
                    } else if (sec > 300000) {
                        sec = 300 * 1000;
                    }
                    rotationInterval = sec;
                    Logger2.verbose("PAGMediationSDK","--- == ------ banner Rotation time:" + rotationInterval);

                } else {
                    Logger2.verbose("PAGMediationSDK","---==-----banner Carousel time delivery is not available 10*1000 ～ 300*1000 range: " + sec + ", prohibit banner rotation ");
                }
            }
        }
    }

    /**
     * Attaching starts the first countdown; detaching removes every queued message on the work
     * handler, so no rotation step is started while the view is off-window.
     */
    private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (rotationInterval == 0) {
                return;
            }
            startRotation();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            handleDetach();
        }
    };

    private void startRotation() {
        scheduleRotation();
    }

    private void handleDetach() {
        cancelRotation();
    }

    /**
     * Set on each loader so events from the current banner and from rotated banners reach whatever
     * externalListener holds at call time.
     */
    private final BannerInteractionListener adListener = new BannerInteractionListener() {
        @Override
        public void onAdShowed() {
            if (externalListener != null) externalListener.onAdShowed();
        }

        @Override
        public void onAdClicked() {
            if (externalListener != null) externalListener.onAdClicked();
        }

        @Override
        public void onAdDismissed() {
            // A dismissed banner stops the rotation countdown before the external listener is
            // told.
            handleDetach();
            if (externalListener != null) externalListener.onAdDismissed();
        }

        @Override
        public void onAdReturnRevenue(HashMap<String, String> map) {
            if (externalListener != null) externalListener.onAdReturnRevenue(map);
        }

        @Override
        public void onAdShowFailed(@NonNull PAGMErrorModel errorModel) {
            if (externalListener != null) externalListener.onAdShowFailed(errorModel);
        }
    };

    /**
     * Clearing first keeps at most one rotate task queued on this handler, so repeated attach or
     * visibility events restart the countdown instead of stacking tasks.
     */
    private void scheduleRotation() {
        // 先取消
        workHandler.removeCallbacksAndMessages(null);
        // 间隔后执行轮播任务
        workHandler.postDelayed(rotateTask, rotationInterval);
    }

    private void cancelRotation() {
        workHandler.removeCallbacksAndMessages(null);
    }

    // 轮播主任务
    private final Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            // The swap and load steps always run on the main looper, whatever looper the work
            // handler uses.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rotationInterval == 0) {
                        return;
                    }
                    // 应用未处于前台或不可见时，跳过本轮
                    if (container != null) {
                        // Skipping here does not reschedule; rotation resumes only when an attach
                        // event or a change to visible calls startRotation again.
                        if (container.getWindowVisibility() != View.VISIBLE || !container.isShown()) {
                            return;
                        }
                    }

                    // 优先展示已预加载成功的 pending
                    if (pendingLoader != null && loadState == 2) {
                        // State 2 remains when a load finished while the container was hidden, so
                        // that ad is shown on this tick instead of loading another.
                        View pv = pendingLoader.getBannerView();
                        if (pv != null) {
                            loadState = -1;
                            if (container != null) container.showView(pv);
                            // The 250 ms delay lets the container show the new view before the old
                            // loader is destroyed; the swap then schedules the next rotation.
                            mainHandler.postDelayed(() -> {
                                if (loader != null) loader.destroy();
                                loader = pendingLoader;
                                startRotation();
                            }, 250);
                            return;
                        } else {
                            // A preloaded loader without a view is destroyed and replaced by the
                            // fresh load below.
                            if (pendingLoader != null) pendingLoader.destroy();
                        }
                    }
                    // 加载下一条
                    loadState = 0;
                    // Each new pending loader gets the internal listener and the current display
                    // listener before loading with the slot and config saved by load.
                    pendingLoader = new BannerLoader(context, slotId);
                    pendingLoader.setAdListener(adListener);
                    pendingLoader.setDisplayListener(displayListener);
                    pendingLoader.load(slot, viewConfig, new BannerLoadCallback() {
                        @Override
                        public void onSuccess() {
                            // If the container is hidden, the state stays 2 and the ad waits for
                            // the next tick; otherwise it is shown at once and the state returns
                            // to -1.
                            loadState = 2;
                            // 容器可见时立即切换到新加载的广告
                            if (container == null || container.getWindowVisibility() != View.VISIBLE || !container.isShown()) {
                                return;
                            }
                            View pv = pendingLoader.getBannerView();
                            if (pv != null) {
                                if (container != null) container.showView(pv);
                                mainHandler.postDelayed(() -> {
                                    if (loader != null) loader.destroy();
                                    loader = pendingLoader;
                                    startRotation();
                                }, 250);
                            } else {
                                // With no view, the loaded ad is discarded and the countdown
                                // restarts, so another load is tried after the interval.
                                if (pendingLoader != null) pendingLoader.destroy();
                                startRotation();
                            }
                            loadState = -1;
                        }

                        @Override
                        public void onFailure(@NonNull AdError2 error) {
                            // The countdown restarts only when the container is visible; the
                            // failed pending loader is replaced at the next tick because the state
                            // is not 2.
                            loadState = 1;
                            if (container == null || container.getWindowVisibility() != View.VISIBLE || !container.isShown()) {
                                return;
                            }
                            startRotation();
                        }
                    });
                }
            });



        }
    };

    /**
     * 返回当前 Loader 的广告信息。
     */
    public AdViewInfo getAdViewInfo() {
        // Reflects the current loader, which changes after each completed rotation.
        return loader != null ? loader.getAdViewInfo() : null;
    }

    /**
     * 获取外部持有的 Banner 展示容器（已附加子视图）。
     */
    @Nullable
    public View getBannerView() {
        if (loader == null) {
            return null;
        }
        // Passing null clears any mediation callback on the loader before its view is taken.
        loader.setMediationCallback((MediationCallback) null);
        View bannerView = loader.getBannerView();
        if (bannerView != null && container != null) {
            container.removeAllViews();
            // A view can have only one parent, so it is removed from its previous parent before
            // being added to the container.
            ViewParent parent = bannerView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bannerView);
            }
            container.addView(bannerView);
            return container;
        }
        // Reached when the loader has no view yet or when no container was created because the
        // context was null.
        return null;
    }

    /**
     * 返回主 Loader 的广告信息。
     */
    public AdViewInfo getAdInfo() {
        return loader != null ? loader.getAdInfo() : null;
    }

    /**
     * 释放资源并停止轮播。
     */
    public void destroy() {
        // Removing main handler messages drops any queued rotation step and any queued 250 ms
        // swap, so no loader is promoted after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        cancelRotation();
        if (container != null) {
            // Later detach events no longer reach the attach listener.
            container.removeOnAttachStateChangeListener(attachStateListener);
        }
        if (loader != null) loader.destroy();
        if (pendingLoader != null) pendingLoader.destroy();
    }

    /**
     * 加载首条广告。
     */
    public void load(AdListener2 slot, AdSlotParams viewConfig, BannerLoadCallback callback) {
        // Saved for rotation; only this first load reports to the given callback, while rotation
        // loads use their own callbacks.
        this.slot = slot;
        this.viewConfig = viewConfig;
        loader.load(slot, viewConfig, callback);
    }

    public void setAdListener(BannerInteractionListener listener) {
        this.externalListener = listener;
        // The internal adListener is registered instead of the external one so that a dismissal
        // can cancel rotation; the external listener is read at each event.
        if (loader != null) {
            loader.setAdListener(adListener);
        }
    }

    /**
     * 控制静音。
     */
    public void setMuted(boolean muted) {
        // Only the current loader receives this setting.
        if (loader != null) loader.setMuted(muted);
    }

    /**
     * 获取内部 Loader 的 ID。
     */
    public String getLoaderId() {
        if (loader != null) {
            return loader.getLoaderId();
        }
        return null;
    }

    /**
     * 获取内部 Loader 扩展信息。
     */
    public Map<String, Object> getExtraInfo() {
        if (loader != null) {
            return loader.getExtraInfo();
        } else {
            // Returns a new empty map instead of null when no loader exists.
            return new HashMap<>();

        }
    }

    /**
     * 返回主 Loader 是否已准备好直接展示。
     */
    public boolean isReady() {
        // Reflects only the current loader; a preloaded pending loader is not consulted.
        return loader != null && loader.isReady();
    }

}
