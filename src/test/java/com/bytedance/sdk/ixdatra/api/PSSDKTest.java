/*
 * Initialises PSSDK with the security key from the app's resources, then fires two requests at the
 * StandInServer: a drama list by tag and a collect action. A CountDownLatch of two counts both
 * callbacks, success or failure, and one shared list gathers their results. The list result and
 * the error are then found by type rather than by position, so either may arrive first.
 */
package com.bytedance.sdk.ixdatra.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.AppUtils;
import fenteren.surgenc.advanndin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The short-play SDK through PSSDK, NetClient and its AES envelope to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PSSDKTest {
    @Test
    public void listsByTagAndReportsAServerError() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppUtils.init(app);
            PSSDK.init(app, new PSSDK.Config.Builder().appId("app").userId("u1")
                    .securityKey(app.getString(R.string.short_play_security_key)).build(), null);
            List<Object> results = new ArrayList<>();
            CountDownLatch done = new CountDownLatch(2);
            // The first argument is the tag id that every returned item must carry, as the loop
            // below checks.
            PSSDK.requestDramaByTag(3, 1, 10, new PSSDK.FeedListResultListener() {
                @Override
                public void onFail(PSSDK.ErrorInfo error) {
                    results.add(error);
                    done.countDown();
                }

                @Override
                public void onSuccess(PSSDK.FeedListLoadResult<IxdaTra> result) {
                    results.add(result);
                    done.countDown();
                }
            });
            // setCollected's onSuccess adds nothing to results. If this call succeeded, no
            // ErrorInfo would be found and the later lookup would throw, so the test requires the
            // server to refuse id 999999 with code 4004.
            PSSDK.setCollected(999999, true, new PSSDK.ActionResultListener() {
                @Override
                public void onSuccess() {
                    done.countDown();
                }

                @Override
                public void onFail(PSSDK.ErrorInfo error) {
                    results.add(error);
                    done.countDown();
                }
            });
            // A false return after twenty seconds fails the test instead of blocking forever.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            // findFirst().get() throws if the list request failed, since then the only result
            // would be an ErrorInfo.
            PSSDK.FeedListLoadResult<?> list = (PSSDK.FeedListLoadResult<?>) results.stream()
                    .filter(r -> r instanceof PSSDK.FeedListLoadResult).findFirst().get();
            assertFalse(list.dataList.isEmpty());
            for (Object item : list.dataList) {
                // anyMatch lets an item carry other tags too, as long as one of them has id 3.
                assertTrue(((IxdaTra) item).tags.stream().anyMatch(t -> t.id == 3));
            }
            PSSDK.ErrorInfo error = (PSSDK.ErrorInfo) results.stream().filter(r -> r instanceof PSSDK.ErrorInfo).findFirst().get();
            assertEquals(4004, error.code);
        } finally {
            server.stop();
        }
    }
}
