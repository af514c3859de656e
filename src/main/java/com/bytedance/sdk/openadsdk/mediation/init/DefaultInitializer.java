/*
 * Default Initializer that wires the event-logging manager together: prepare warms it up, init
 * builds its configuration and starts it, and loadAd wraps a LogEvent in a task and submits it.
 * The static initialized flag makes init take effect only on the first call across all instances,
 * so later calls with other cache sizes are ignored.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

import com.bytedance.sdk.component.event.log.manager.EventLogConfig;
import com.bytedance.sdk.component.event.log.manager.EventLogManager;
import com.bytedance.sdk.component.cHk.pFY.gb.event.config.CacheConfig;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.stats.event.EventRepository;
import com.bytedance.sdk.openadsdk.mediation.stats.event.EventUploader;
import com.bytedance.sdk.openadsdk.mediation.stats.event.LogEvent;
import com.bytedance.sdk.openadsdk.mediation.stats.event.LogEventTask;
import com.bytedance.sdk.openadsdk.mediation.stats.event.config.EventConfigs;

import java.util.concurrent.atomic.AtomicBoolean;

public class DefaultInitializer implements Initializer {

    /**
     * Static, so the once-only guard in init spans every instance of this class.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public void prepare() {
        EventLogManager.warmUp();
    }

    @Override
    public void init(int serviceAtMostBatchSendCount, int serviceMaxCacheCount) {
        if (this.initialized.compareAndSet(false, true)) {
            EventLogManager.init(
                    new EventLogConfig.Builder()
                            .uploader(new EventUploader())
                            .primaryCacheConfig(CacheConfig.createNoExpiry())
                            .secondaryCacheConfig(CacheConfig.create(serviceMaxCacheCount, serviceAtMostBatchSendCount, 2 * 24 * 60L * 60L * 1000L))
                            .logEnabled(false)
                            .repository(new EventRepository())
                            .eventConfig(EventConfigs.DEFAULT)
                            .build(),
                    AdManagerFactory.getContext());

            // Starting inside the same guard, right after init receives the config, means start
            // runs at most once.
            EventLogManager.start();
        }
    }

    @Override
    public void loadAd(LogEvent request) {
        // Every submitted event gets priority 0; realtime events also get upload strategy 1, while
        // others keep whatever strategy they already had.
        request.setPriority((byte) 0);
        if (request.isRealtime()) {
            request.setUploadStrategy((byte) 1);
        }
        EventLogManager.submit(new LogEventTask(request));
    }

}
