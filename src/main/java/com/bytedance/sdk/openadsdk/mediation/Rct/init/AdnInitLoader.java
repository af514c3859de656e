/*
 * Loads the stored mediation config and starts each ad network adapter's initialization on
 * background threads. prepare seeds the store from the bundled pagm_settings.json when no etag is
 * stored yet. start/loadData and loadConfig save or read config through SdkInitManager's
 * ConfigParser and then call initThirdSdks, which reports timing and queues one init task per
 * adapter. Callers that need init to have finished register a PreloadCallback; callbacks queued
 * before loadData completes run on the thread pool once it sets the initialized flag.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.init;

import android.os.SystemClock;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.AdapterInfoStore;
import com.bytedance.sdk.openadsdk.mediation.core.PreloadCallback;
import com.bytedance.sdk.openadsdk.mediation.core.init.AdnInitializer;
import com.bytedance.sdk.openadsdk.mediation.core.init.SdkInitializer;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdnAdapterInfoModel;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdnInitLoader {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static AdnInitLoader sInstance;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Guarded by its own monitor; it holds callbacks registered before loadData finishes and is
     * emptied by loadData.
     */
    private final List<PreloadCallback> pendingCallbacks = new ArrayList<>();
    /**
     * -1 means not yet cached; getConfigSource stores 1 or 2 here, but never 0.
     */
    private int configSource = -1;
    private final InitStatusReporter initReporter = InitStatusReporter.getInstance();

    private AdnInitLoader() {
    }

    public static AdnInitLoader getInstance() {
        if (sInstance == null) {
            synchronized (AdnInitLoader.class) {
                if (sInstance == null) {
                    sInstance = new AdnInitLoader();
                }
            }
        }
        return sInstance;
    }
    
    /**
     * Reports the end of init with the source code (0 from loadConfig, 1 from loadData) and
     * elapsed ms, then returns; the adapter work runs on the pool. Within that task the
     * getAdapters(false) collection is queued before getAdapters(true).
     */
    private void initThirdSdks(final int source, final long ms) {
        try {
            SdkInitializer.reportInitEnd(source, ms);

            ThreadManager.execute(new NamedRunnable("pagm_adn_init") {
                @Override
                public void run() {
                    initAdapters(SdkInitManager.getInstance().getConfig().getAdapters(false));
                    initAdapters(SdkInitManager.getInstance().getConfig().getAdapters(true));
                }
            });
            
        } catch (Throwable e) {
            Logger2.error("PAGMediationSDK", "initThirdSDKs", e);
        }
    }
    
    /**
     * Queues one task per adapter. A task skips an adapter with no info model, and skips any whose
     * state is neither not-initialized nor failed, so a failed adapter is retried on a later pass.
     */
    private void initAdapters(Collection<AdapterConfig> configs) {
        if (configs.isEmpty()) return;
        for (final AdapterConfig adapterConfig : configs) {
            ThreadManager.execute(new NamedRunnable("pagm_adn_init") {
                @Override
                public void run() {
                    final String adnName = adapterConfig.getAdnInfo().getAdnName();
                    final AdnAdapterInfoModel model = AdapterInfoStore.getInstance().getAdapterInfoModel(adnName);
                    
                    if (model == null) {
                        Logger2.error("PAGMediationSDK", adnName, "adnAdapterInfoModel is null");
                        return;
                    }
                    
                    int initStatus = model.getInitState();
                    
                    if (initStatus != AdnAdapterInfoModel.STATE_NOT_INIT && initStatus != AdnAdapterInfoModel.STATE_INIT_FAILED) {
                        return;
                    }

                    // Set before init starts, so a later pass that reads this state skips the
                    // adapter while its init is running.
                    model.setInitState(AdnAdapterInfoModel.STATE_INITIALIZING);
                    new AdnInitializer(AdManagerFactory.getContext()).init(adnName, new AdnInitializer.InitCallback() {
                        @Override
                        public void onInitResult(int result, AdError2 errMsg) {
                            Logger2.info("PAGMediationSDK", adnName, "init result: ", result, " msg: ", errMsg);
                            model.onInitResult(result, errMsg);
                        }
                    });
                }
            });
        }
    }

    /** With no config stored yet (first run), the config shipped with the app (assets) is stored first. */
    public void prepare() {
        if (SdkInitManager.getInstance().getConfig().getEtag() != null) {
            return;
        }
        // The stream is closed by try-with-resources. Any failure, such as a missing asset or bad
        // JSON, is only logged and leaves the store unchanged.
        try (InputStream in = AdManagerFactory.getContext().getAssets().open("pagm_settings.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; the 4096-byte buffer just
            // sets the chunk size.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            SdkInitManager.getInstance().getConfig().saveSdkInitConfig(new JSONObject(out.toString("UTF-8")), true);
        } catch (Throwable e) {
            Logger2.error("PAGMediationSDK", "load shipped config", e);
        }
    }

    /** Reads the stored config and initializes the networks' adapters. */
    public void start(int source) {
        loadData();
    }

    public boolean isInitialized() {
        return initialized.get();
    }
    
    public void reportStatus(int status) {
        initReporter.report(status);
    }
    
    /**
     * The check inside the lock matters. If loadData sets the flag between the first check and the
     * lock, the callback runs here. Otherwise it is queued and loadData drains it after getting
     * the lock. Callbacks run here execute on the caller's thread.
     */
    public void addInitCallback(PreloadCallback callback) {
        if (initialized.get()) {
            callback.execute();
            return;
        }
        
        synchronized (pendingCallbacks) {
            if (initialized.get()) {
                callback.execute();
                return;
            }
            pendingCallbacks.add(callback);
        }
    }

    public void loadConfig(JSONObject json, boolean isPreLoad) {
        // Taken before the null check, so the reported time covers only the save.
        long start = SystemClock.elapsedRealtime();

        if (json == null) return ;

        try {
            // Save failures are swallowed; adapter init still runs on whatever config is stored.
            SdkInitManager.getInstance().getConfig().saveSdkInitConfig(json, isPreLoad);
        } catch (Throwable ignored) {

        }

        initThirdSdks(0, SystemClock.elapsedRealtime() - start);
    }
    
    /**
     * Returns 0 when the store has no adapters; 0 is not cached, so the check runs again on the
     * next call. Otherwise it returns 1 if common settings flag is_config_from_assert, else 2, and
     * caches that value. Example: adapters present and the flag false gives 2 on every later call.
     */
    public int getConfigSource() {
        if (configSource != -1) return configSource;
        
        if (SdkInitManager.getInstance().getConfig().hasNoAdapters()) {
            return 0;
        }

        boolean isInAssertConfig = SdkInitManager.getInstance().getConfig().getCommonSettings().getBoolean("is_config_from_assert");
        int source = isInAssertConfig ? 1 : 2;

        configSource = source;
        return source;
    }

    /**
     * The finally block means adapter init, the initialized flag and the callback flush all happen
     * even if loading throws.
     */
    public void loadData() {
        long start = SystemClock.elapsedRealtime();
        try {
            SdkInitManager.getInstance().getConfig().loadAllConfigs(true);
        } catch (Throwable e) {
            Logger2.error("PAGMediationSDK", "loadData", e);
        } finally {
            initThirdSdks(1, SystemClock.elapsedRealtime() - start);

            // Set before taking the lock, so that addInitCallback's check inside the lock either
            // sees it or leaves its callback for the drain below.
            initialized.set(true);

            synchronized (pendingCallbacks) {
                if (!pendingCallbacks.isEmpty()) {
                    for (final PreloadCallback callback : pendingCallbacks) {
                        // Queued callbacks run on the thread pool, not on the thread that calls
                        // loadData.
                        ThreadManager.execute(new NamedRunnable("pamg_parsed") {
                            @Override
                            public void run() {
                                callback.execute();
                            }
                        });
                    }

                    pendingCallbacks.clear();
                }
            }
        }
    }
}
