package com.bytedance.sdk.openadsdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.CachedRequest;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.WaterfallLoader;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.AdLoadListener;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.BaseAdapterLoader;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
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

    @Test
    public void firstNetworkFailsSecondFills() throws Exception {
        AppUtils.init(RuntimeEnvironment.getApplication());
        // the config answer's switch, as AdConfigManager stores it: the new mediation core
        SdkSettingsManager.getSwitchSettings().putBoolean("is_new_mediation", true);
        WaterfallConfig config = WaterfallConfig.parse(new JSONObject("{\"rit_id\":\"r1\",\"rit_type\":7,\"req_parallel_num\":1,"
                + "\"adn_rit_conf\":[{\"adn_name\":\"b\",\"adn_slot_id\":\"s2\",\"load_sort\":2,\"cpm\":1},"
                + "{\"adn_name\":\"a\",\"adn_slot_id\":\"s1\",\"load_sort\":1,\"cpm\":2}]}"));
        AdRequest2 slot = new AdRequest2(null, "r1", 7);
        CachedRequest filled = new CachedRequest(slot);
        NetworkLoader loader = new NetworkLoader();
        boolean[] finished = {false};
        WaterfallLoader waterfall = new WaterfallLoader(slot, loader, filled, config, () -> finished[0] = true, null);

        waterfall.start();
        for (int i = 0; i < 500 && !finished[0]; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(finished[0] && waterfall.hasAds());
        assertEquals(Arrays.asList("a", "b"), loader.tried);
        assertEquals(1, filled.size());
        assertEquals("s2", filled.peek().getAdContext().getAdSlotId());
    }
}
