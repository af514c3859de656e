package com.bytedance.sdk.openadsdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.adapter.PangleRewardAd;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.AdLoadController;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.CachedRequest;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.WaterfallLoader;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.AdLoadListener;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.BaseAdapterLoader;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;
import com.bytedance.sdk.openadsdk.mediation.loader.RequestFactory;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdLoadRequest;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AppUtils;

/** J24: a slot's waterfall tries its networks in load order; the first fails, the second fills. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterfallLoaderTest {

    /** The network loads: "a" has no fill, any other network fills. */
    static class NetworkLoader extends BaseAdapterLoader<PAGMRewardAdConfiguration> {
        final List<String> tried = new ArrayList<>();

        @Override
        public void startLoad(AdLoadRequest request, AdLoadListener listener) {
            String adn = request.getAdContext().getAdnName();
            tried.add(adn);
            if ("a".equals(adn)) {
                listener.onError(newErrorResponse(request, new AdError2(20001, "no fill")));
            } else {
                listener.onSuccess(newAdResponse(request, new PAGMBaseAd() { }));
            }
        }
    }

    private static void startMediation() {
        AppUtils.init(RuntimeEnvironment.getApplication());
        // the config answer's switch, as AdConfigManager stores it: the new mediation core
        SdkSettingsManager.getSwitchSettings().putBoolean("is_new_mediation", true);
    }

    private static void idleUntil(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 500 && !done[0]; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A reward slot's load goes from the core through the Pangle network's adapter (the app's PangleRewardAd) and back. */
    @Test
    public void rewardSlotLoadsThroughPangleAdapter() throws Throwable {
        startMediation();
        SdkInitManager.getInstance().getConfig().saveSdkInitConfig(new JSONObject("{\"adn_init_conf\":{\"pangle\":{\"app_id\":\"p1\"}},"
                + "\"rit_conf\":[{\"rit_id\":\"r7\",\"rit_type\":7,\"adn_rit_conf\":[{\"adn_name\":\"pangle\",\"adn_slot_id\":\"980\",\"load_sort\":1}]}]}"), false);
        AdLoadController controller = AdLoadController.create(RequestFactory.createAdType(7), new AdRequest2(null, "r7", 7));
        AdError2[] error = {null};
        boolean[] done = {false};

        controller.loadAd(new AdLoadController.LoadListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(AdError2 e) {
                error[0] = e;
                done[0] = true;
            }
        });
        idleUntil(done);

        assertNull(error[0]);
        AdBidItem ad = controller.popBestAd();
        assertEquals("980", ad.getAdContext().getAdSlotId());
        assertTrue(ad.getAd() instanceof PangleRewardAd);
    }

    @Test
    public void firstNetworkFailsSecondFills() throws Exception {
        startMediation();
        WaterfallConfig config = WaterfallConfig.parse(new JSONObject("{\"rit_id\":\"r1\",\"rit_type\":7,\"req_parallel_num\":1,"
                + "\"adn_rit_conf\":[{\"adn_name\":\"b\",\"adn_slot_id\":\"s2\",\"load_sort\":2,\"cpm\":1},"
                + "{\"adn_name\":\"a\",\"adn_slot_id\":\"s1\",\"load_sort\":1,\"cpm\":2}]}"));
        AdRequest2 slot = new AdRequest2(null, "r1", 7);
        CachedRequest filled = new CachedRequest(slot);
        NetworkLoader loader = new NetworkLoader();
        boolean[] finished = {false};
        WaterfallLoader waterfall = new WaterfallLoader(slot, loader, filled, config, () -> finished[0] = true, null);

        waterfall.start();
        idleUntil(finished);

        assertTrue(finished[0] && waterfall.hasAds());
        assertEquals(Arrays.asList("a", "b"), loader.tried);
        assertEquals(1, filled.size());
        assertEquals("s2", filled.peek().getAdContext().getAdSlotId());
    }
}
