/*
 * Static entry points that send load, render and tracking requests to the NetworkAdapter
 * registered under a network name. Each call checks AdnGate.isActive on the caller's thread to
 * drop work early, then checks again inside a task on TaskExecutor. initAdapters must run first:
 * getAdapter returns null for names not yet registered, and the task then does nothing.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.loader;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adr.config.AdnGate;
import com.bytedance.sdk.openadsdk.mediation.adr.loader.network.AdapterRegistry;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdPayload;
import com.bytedance.sdk.openadsdk.mediation.adr.utils.TaskExecutor;

public class AdManager {

    public static NetworkAdapter getAdapter(String name) {
        return AdapterRegistry.getAdapter(name);
    }

    public static void initAdapters() {
        AdapterRegistry.registerAdapters();
    }

    /**
     * The adapters shown return early unless adPayload carries both extras with the raw network ad
     * object and non-empty params.
     */
    public static void loadAd(final String str, final AdPayload adPayload) {
        boolean active = AdnGate.isActive(str);
        if (!active) {
            return;
        }

        TaskExecutor.executor.submit(new Runnable() {
            @Override
            public void run() {
                // Second check, because the config may change while the task waits in the queue.
                boolean active = AdnGate.isActive(str);
                if (active) {
                    NetworkAdapter adapter = getAdapter(str);
                    if (adapter != null) {
                        adapter.load(adPayload);
                    }
                }
            }
        });
    }

    /**
     * The view is handed to the adapter's render; loadAd passes no view, so adapters get null
     * there.
     */
    public static void renderAd(final String str, final AdPayload adPayload, final View view) {
        boolean active = AdnGate.isActive(str);
        if (!active) {
            return;
        }

        TaskExecutor.executor.submit(new Runnable() {
            @Override
            public void run() {
                boolean active = AdnGate.isActive(str);
                if (active) {
                    NetworkAdapter adapter = getAdapter(str);
                    if (adapter != null) {
                        adapter.render(view, adPayload);
                    }
                }
            }
        });
    }

    /**
     * str2 is raw text passed to the adapter's track. The network adapters parse it for ad
     * responses to cache.
     */
    public static void trackEvent(final String str, final String str2) {
        boolean active = AdnGate.isActive(str);
        if (!active) {
            return;
        }
        TaskExecutor.backgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                boolean active = AdnGate.isActive(str);
                if (active) {
                    NetworkAdapter adapter = getAdapter(str);
                    if (adapter != null) {
                        adapter.track(str2);
                    }
                }
            }
        });
    }

    public static void releaseAd(final String str, final AdPayload adPayload) {
        boolean active = AdnGate.isActive(str);
        if (!active) {
            return;
        }

        TaskExecutor.executor.submit(new Runnable() {
            @Override
            public void run() {
                boolean active = AdnGate.isActive(str);
                if (active) {
                    getAdapter(str);
                }
            }
        });
    }

    public static void releaseAdView(final String str, final AdPayload adPayload, final View view) {
        boolean active = AdnGate.isActive(str);
        if (!active) {
            return;
        }

        TaskExecutor.executor.submit(new Runnable() {
            @Override
            public void run() {
                boolean active = AdnGate.isActive(str);
                if (active) {
                    getAdapter(str);
                }
            }
        });
    }
}
