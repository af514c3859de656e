/*
 * Builds a PangleRewardAd from a mediation configuration naming a slot id, loads it and idles the
 * main looper. It then swaps in a reward callback that writes to the same events list. Showing the
 * ad on a Robolectric activity and closing it through the static PAGRewardedAd.showing field
 * drives the show, reward and dismiss callbacks. The final list checks their exact order after the
 * load.
 */
package com.bytedance.sdk.openadsdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Pangle adapter's rewarded load reaches onSuccess, and its show reports the reward to the mediation callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PangleRewardAdTest {
    @Test
    public void loadedAdShowsAndReportsTheReward() {
        Bundle server = new Bundle();
        server.putString("adn_slot_id", "980000001");
        PAGMRewardAdConfiguration config = new PAGMRewardAdConfiguration(
                RuntimeEnvironment.getApplication(), null, null, server, new Bundle(), 7, 0, 0, 0, 9);
        final List<String> events = new ArrayList<>();
        final PangleRewardAd ad = new PangleRewardAd(config, new PAGMAdLoadCallback<PAGMRewardAd>() {
            @Override
            public void onSuccess(PAGMRewardAd loaded) { events.add("loaded"); }

            @Override
            public void onFailure(PAGMErrorModel error) { events.add("failed"); }
        });
        ad.loadAd();
        // Idling lets any load callback posted to the main looper run before the check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), events);

        // The callback is set after loading and before showing, so the show's events go to this
        // recorder. The earlier loaded entry stays first.
        ad.pagmRewardAdCallback = new PAGMRewardAdCallback() {
            @Override
            public void onAdShowed() { events.add("showed"); }

            @Override
            public void onUserEarnedReward(PAGMRewardItem item) { events.add("reward " + item.getRewardAmount()); }

            @Override
            public void onAdDismissed() { events.add("dismissed"); }

            // Revenue is not recorded, so it adds no entry to the expected list.
            @Override
            public void onAdReturnRevenue(Map<String, String> revenue) {}
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.showAd(activity, null);
        PAGRewardedAd.showing.close(true);
        // reward 1 comes from item.getRewardAmount(), and the four entries must appear in exactly
        // this order.
        assertEquals(List.of("loaded", "showed", "reward 1", "dismissed"), events);
    }
}
