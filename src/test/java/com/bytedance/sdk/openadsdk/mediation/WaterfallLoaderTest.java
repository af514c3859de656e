/*
 * Drives the mediation core's ad-load controller for rit type 7 against config answers given as
 * JSON, and checks which ad comes out first. Each test passes its config and rit id to load, which
 * turns on the new-mediation switch, saves the config, creates the controller and waits for a
 * listener callback. The test then reads the error slot and pops the best ad. The cases are a
 * single source, a waterfall whose first-ordered network has no fill, and two parallel sources
 * priced by cpm.
 */
package com.bytedance.sdk.openadsdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.adapter.PangleRewardAd;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.AdLoadController;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.loader.RequestFactory;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.core.AppUtils;

/** A reward slot loads from the core through the networks' adapters, in the waterfall's load order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterfallLoaderTest {
    /**
     * Holds the failure a load reported, or null. A one-element array lets the anonymous listener
     * write to it, and JUnit makes a new test instance for each test, so one test's error does not
     * carry over to the next.
     */
    private final AdError2[] error = {null};

    /** Feeds the config answer to the new mediation core, loads the reward slot and waits for the outcome. */
    private AdLoadController load(String config, String ritId) throws Throwable {
        AppUtils.init(RuntimeEnvironment.getApplication());
        // the config answer's switch, as AdConfigManager stores it: the new mediation core
        SdkSettingsManager.getSwitchSettings().putBoolean("is_new_mediation", true);
        SdkInitManager.getInstance().getConfig().saveSdkInitConfig(new JSONObject(config), false);
        // Type 7 is given to both the ad type and the request, matching the rit_type 7 in each
        // config these tests pass; ritId picks the rit_conf entry to load.
        AdLoadController controller = AdLoadController.create(RequestFactory.createAdType(7), new AdRequest2(null, ritId, 7));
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
        // Pumps the main looper up to 500 times with 10 ms sleeps, about 5 s, and leaves as soon
        // as either callback sets done; a load that never calls back is returned as it stands, and
        // the asserts then fail.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return controller;
    }

    @Test
    public void rewardSlotLoadsThroughPangleAdapter() throws Throwable {
        AdLoadController controller = load("{\"adn_init_conf\":{\"pangle\":{\"app_id\":\"p1\"}},\"rit_conf\":[{\"rit_id\":\"r7\","
                + "\"rit_type\":7,\"adn_rit_conf\":[{\"adn_name\":\"pangle\",\"adn_slot_id\":\"980\",\"load_sort\":1}]}]}", "r7");

        assertNull(error[0]);
        AdBidItem ad = controller.popBestAd();
        assertEquals("980", ad.getAdContext().getAdSlotId());
        assertTrue(ad.getAd() instanceof PangleRewardAd);
    }

    /** AppLovin comes first in load order and has no fill (its stand-in never fills); Pangle, second, fills. */
    @Test
    public void firstNetworkFailsSecondFills() throws Throwable {
        // load_sort puts applovin (1) ahead of pangle (2) although pangle is listed first, and
        // req_parallel_num 1 asks one network at a time; getting slot s2 back means the load moved
        // past the first network to the second.
        AdLoadController controller = load("{\"adn_init_conf\":{\"pangle\":{},\"applovin\":{}},\"rit_conf\":[{\"rit_id\":\"r8\","
                + "\"rit_type\":7,\"req_parallel_num\":1,\"adn_rit_conf\":[{\"adn_name\":\"pangle\",\"adn_slot_id\":\"s2\",\"load_sort\":2},"
                + "{\"adn_name\":\"applovin\",\"adn_slot_id\":\"s1\",\"load_sort\":1}]}]}", "r8");

        assertNull(error[0]);
        AdBidItem ad = controller.popBestAd();
        assertEquals("s2", ad.getAdContext().getAdSlotId());
        assertTrue(ad.getAd() instanceof PangleRewardAd);
    }

    /** Bidding: the parallel (load_type 2) sources all load, and the higher price comes first. */
    @Test
    public void parallelSourcesPickHigherPrice() throws Throwable {
        // Both entries are pangle slots with load_type 2; with cpm 1 and 3, popBestAd has to
        // return b3, the higher price.
        AdLoadController controller = load("{\"adn_init_conf\":{\"pangle\":{}},\"rit_conf\":[{\"rit_id\":\"r6\",\"rit_type\":7,"
                + "\"adn_rit_conf\":[{\"adn_name\":\"pangle\",\"adn_slot_id\":\"b1\",\"load_type\":2,\"cpm\":1},"
                + "{\"adn_name\":\"pangle\",\"adn_slot_id\":\"b3\",\"load_type\":2,\"cpm\":3}]}]}", "r6");

        assertNull(error[0]);
        assertEquals("b3", controller.popBestAd().getAdContext().getAdSlotId());
    }
}
