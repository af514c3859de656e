/*
 * Runs the SDK startup sequence from static init and records its timing. startTime and initEndTime
 * bracket environment setup, the Pangle helper and the task executor start. Logging and reporting
 * dependencies, network initialization, the app-state listener and the quality reporter follow,
 * and then the sdk_init event is sent or cached. reportInitEnd later derives total and synchronous
 * cost from the two stamps. foregroundTime is written by the app-state listener on foreground and
 * read on background to report time spent in the foreground.
 */
package com.bytedance.sdk.openadsdk.mediation.core.init;

import android.app.Application;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.nativead.quality.AdQualityReporter;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.AdnInitLoader;
import com.bytedance.sdk.openadsdk.mediation.core.report.AdLoadReporter;
import com.bytedance.sdk.openadsdk.mediation.core.util.DelayedReporter;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.crypto.LogConfig;
import com.bytedance.sdk.openadsdk.mediation.crypto.upload.LogUploader;
import com.bytedance.sdk.openadsdk.mediation.monitor.handler.MonitorHandler;
import com.bytedance.sdk.openadsdk.mediation.support.AppStateMonitor;
import com.bytedance.sdk.openadsdk.mediation.support.EnvInitializer;
import com.bytedance.sdk.openadsdk.mediation.support.PangleInitHelper;
import com.bytedance.sdk.openadsdk.mediation.support.TaskExecutor;

public class SdkInitializer {

    /**
     * All state is static and shared process-wide; another init call overwrites both timestamps.
     */
    private static long startTime;
    private static long initEndTime;
    private static long foregroundTime;
    private static AppStateMonitor appStateListener;

    private static void initDependencies() {
        LogUploader.init();

        LogConfig.init();

        AdLoadReporter.init();

        LogUploader.flush();

        MonitorHandler.init();
    }

    public static long setForegroundTime(long time) {
        foregroundTime = time;
        return time;
    }

    public static void init() {
        Logger2.info("PAGMediationSDK", "pagm_init v2.............");

        startTime = SystemClock.elapsedRealtime();

        EnvInitializer.init();

        PangleInitHelper.init();

        TaskExecutor.getInstance().start();

        // Taken before dependencies and network loading start, so their time counts only toward
        // total cost, not synchronous cost.
        initEndTime = SystemClock.elapsedRealtime();

        initDependencies();

        AdnInitLoader.getInstance().prepare();

        AdnInitLoader.getInstance().start(0);

        registerAppStateListener();

        AdQualityReporter.init();

        reportInit();
    }

    /**
     * With startTime 1000, initEndTime 1150 and now 3000, totalCost is 2000 and syncInitCost is
     * 150. The event is cached when reporting is not yet possible and sent directly otherwise.
     */
    public static void reportInitEnd(int code, long count) {
        long now = SystemClock.elapsedRealtime();
        long totalCost = now - startTime;
        long syncInitCost = initEndTime - startTime;

        // before reporting is available the event is kept and sent later
        if (!DelayedReporter.canReportNow()) {
            Logger2.debug("PAGMediationSDK", "------ == ---- Report sdk_init_end");
            DelayedReporter.cacheInitEnd(totalCost, code, syncInitCost, count, 0L);
        } else {
            Logger2.debug("PAGMediationSDK", "------------ normal report to sdk_init_end");
            AdLoadReporter.reportSdkInitEnd(totalCost, code, -1L, syncInitCost, count, 0L);
        }
    }


    private static void reportInit() {
        if (!DelayedReporter.canReportNow()) {
            Logger2.debug("PAGMediationSDK", "-------------delayed report sdk_init");
            DelayedReporter.cacheInit();
        } else {
            Logger2.debug("PAGMediationSDK", "------------ normal report to sdk_init");
            AdLoadReporter.reportSdkInit(-1L);
        }
    }

    /**
     * Does nothing without an Application; otherwise any previous listener is unregistered first,
     * so at most one stays registered.
     */
    private static void registerAppStateListener() {
        Application application = AdManagerFactory.AppHolder.getApplication();
        if (application == null) {
            return;
        }

        if (appStateListener != null) {
            appStateListener.unregister(application);
        }

        appStateListener = new AppStateMonitor();
        appStateListener.register(application, new AppStateMonitor.Listener() {
            @Override
            public void onForeground() {
                Logger2.debug("PAGMediationSDK", "--==-- AppStateListener on foreground");
                setForegroundTime(SystemClock.elapsedRealtime());
            }

            @Override
            public void onBackground() {
                Logger2.debug("PAGMediationSDK", "--==-- AppStateListener on background");
                // Duration is now minus the last foreground stamp; before any foreground event
                // that stamp is 0, so the whole elapsedRealtime is reported.
                AdLoadReporter.reportAppForegroundDuration(SystemClock.elapsedRealtime() - getForegroundTime());
                LogUploader.flush();
            }
        });
    }

    public static long getForegroundTime() {
        return foregroundTime;
    }
}
