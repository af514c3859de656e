/*
 * Checks that the ad manager's SDK init brings up the new mediation core and takes the adapter
 * info keyed "pangle" to its init-success state. The test sets up the app utilities, calls
 * initSdk, then pumps the Robolectric main looper in 10 ms steps until that state shows, because
 * the init finishes through work posted back to the main thread.
 */
package com.bytedance.sdk.openadsdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.AdapterInfoStore;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.AdnInitLoader;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdnAdapterInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import ads.revenue.AdManager;
import app.core.AppUtils;

/** The app's Pangle init starts the mediation core, which reads its config and initializes the networks' adapters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediationStartTest {

    @Test
    public void sdkInitStartsMediation() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);

        new AdManager().initSdk(app);
        AdnAdapterInfoModel pangle = AdapterInfoStore.getInstance().getAdapterInfoModel("pangle");
        // Waits at most 300 rounds of idle plus a 10 ms sleep, about 3 s of real time, and asserts
        // either way, so a slower init fails the assertions rather than hanging the run.
        for (int i = 0; i < 300 && pangle.getInitState() != AdnAdapterInfoModel.STATE_INIT_SUCCESS; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(SdkInitManager.getInstance().isNewMediation() && AdnInitLoader.getInstance().isInitialized());
        assertEquals(AdnAdapterInfoModel.STATE_INIT_SUCCESS, pangle.getInitState());
    }
}
