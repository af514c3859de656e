/*
 * Checks that the adapter's rewarded load reports no fill through the callback's onFailure, with
 * error code 3, and never through onSuccess. The configuration carries the slot id under
 * adn_slot_id in the server bundle. The callbacks write into one-element arrays, and one idle of
 * the main looper runs whatever the load posted there before the asserts.
 */
package com.velnenor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The AdMob adapter's rewarded load goes to Google Mobile Ads and its no-fill reaches onFailure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyAdManagerTest {
    @Test
    public void rewardedLoadWithoutFillReachesOnFailure() {
        Bundle server = new Bundle();
        server.putString("adn_slot_id", "ca-app-pub-0/1");
        PAGMRewardAdConfiguration config = new PAGMRewardAdConfiguration(
                RuntimeEnvironment.getApplication(), null, null, server, new Bundle(), 7, 0, 0, 0, 9);
        final PAGMRewardAd[] loaded = new PAGMRewardAd[1];
        final PAGMErrorModel[] failed = new PAGMErrorModel[1];
        new MyAdManager().loadRewardAd(config, new PAGMAdLoadCallback<PAGMRewardAd>() {
            @Override
            public void onSuccess(PAGMRewardAd ad) { loaded[0] = ad; }

            @Override
            public void onFailure(PAGMErrorModel error) { failed[0] = error; }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(loaded[0]);
        // failed[0] is read without a null check, so a load that has not called back by this point
        // fails with a NullPointerException rather than an assertion message.
        assertEquals(3, failed[0].getErrorCode());
    }
}
