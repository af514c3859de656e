/*
 * Robolectric tests that drive JOWOSdk requests through the app's client code against a
 * StandInServer. Before each test the server is started, AppUtils and JOWOSdk are set up with app
 * id "test", and the content language is cleared; after each test the server is stopped. The
 * static call helper turns each callback-style request into a returned Result by running the main
 * looper until the callback fires. The tests share static SDK state and the SessionCounter
 * singleton, so each one resets what it depends on.
 */
package j.drama.play.jowosdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.core.AppUtils;
import app.drama.SessionCounter;
import j.drama.play.jowosdk.entity.DramaPlay;
import j.drama.play.jowosdk.entity.PageResult;
import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.TagInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** Each JOWO SDK call through the app's client code to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JOWOSdkTest {
    private StandInServer server;

    /**
     * Waits at most about 10 s (1000 rounds of 10 ms). If the callback never fires, it returns
     * null, and the caller's getCode or getData then throws NullPointerException.
     */
    static <T> Result<T> call(Consumer<Callback<T>> request) throws InterruptedException {
        // A one-slot array lets the lambda store the result, because a lambda can only capture
        // effectively final locals.
        Object[] box = new Object[1];
        request.accept(result -> box[0] = result);
        for (int i = 0; i < 1000 && box[0] == null; i++) {
            // Runs the tasks posted to the main looper, so callbacks delivered on the main thread
            // arrive. The sleep gives work on other threads time to finish.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        @SuppressWarnings("unchecked") Result<T> result = (Result<T>) box[0];
        return result;
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        // pagesABlockAndFiltersByTagAndLanguage sets "es", so clearing the language here keeps the
        // setting from carrying into later tests.
        JOWOSdk.setContentLanguage(null);
        // The raw Callback cast lets the generic helper pass its callback to init. Every test
        // needs init to report code 0 before its body runs.
        Result<?> init = call(cb -> JOWOSdk.init(app, new JOWOSdk.Config.Builder().setAppId("test").build(), (Callback) cb));
        assertEquals(0, init.getCode());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesABlockAndFiltersByTagAndLanguage() throws Exception {
        Result<PageResult<DramaInfo>> page = call(cb -> JOWOSdk.requestFeedListByBlockId(1, 5, 5, cb));
        assertEquals(5, page.getData().getList().size());
        // Five items plus hasNext require the server to hold more items for this request than the
        // five it returned.
        assertTrue(page.getData().isHasNext());

        JOWOSdk.setContentLanguage("es");
        Result<PageResult<DramaInfo>> tagged = call(cb -> JOWOSdk.requestFeedListByTagIds(1, 50, new ArrayList<>(Arrays.asList(8)), cb));
        // Without this check, the loop below would pass with nothing to check.
        assertFalse(tagged.getData().getList().isEmpty());
        for (DramaInfo drama : tagged.getData().getList()) {
            assertEquals("es", drama.getLanguage());
            assertTrue(drama.getTagInfos().stream().map(TagInfo::getTagId).anyMatch(id -> id == 8));
        }
    }

    @Test
    public void searchesByKeyword() throws Exception {
        Result<PageResult<DramaInfo>> found = call(cb -> JOWOSdk.searchFeedList("heiress", 1, 0, 0, 1, 30, cb));
        assertFalse(found.getData().getList().isEmpty());
        for (DramaInfo drama : found.getData().getList()) {
            assertTrue(drama.getName().contains("Heiress"));
        }
    }

    @Test
    public void decryptsTheDetailAndSavesProgress() throws Exception {
        // The expected file id joins the drama id and the number passed with it: 1002 and 3 give
        // "v1002e3".
        Result<DramaPlay> detail = call(cb -> JOWOSdk.requestDramaDetail(1002, 3, cb));
        assertEquals(0, detail.getCode());
        assertEquals("v1002e3", detail.getData().getFileId());
        assertEquals("Runaway Heir", detail.getData().getName());
        assertFalse(detail.getData().getPlayerSign().isEmpty());

        // This call takes no callback. The loop below therefore reads drama 1005 back up to 50
        // times until its dramaNum shows the saved 4.
        JOWOSdk.requestReadProgress(1005, 4);
        int saved = 0;
        for (int i = 0; i < 50 && saved != 4; i++) {
            Result<PageResult<DramaInfo>> list = call(cb -> JOWOSdk.requestFeedListByVidList(new ArrayList<>(Arrays.asList(1005)), cb));
            saved = list.getData().getList().get(0).getDramaNum();
        }
        assertEquals(4, saved);
    }

    @Test
    public void anErrorCodeReachesTheFailureBranch() throws Exception {
        // The error code still arrives through the same callback, so call returns it like any
        // other result.
        Result<DramaPlay> missing = call(cb -> JOWOSdk.requestDramaDetail(99999, 1, cb));
        assertEquals(4004, missing.getCode());
    }

    /** The SDK's session tracker posts the active log when the app's first screen starts and when its last one stops. */
    @Test
    public void postsTheActiveLogWhenTheAppComesAndGoes() throws Exception {
        SessionCounter.getInstance().activityCount = 0; // screens of earlier tests
        // With the count at 0 and the session marked ended, the activity started next is treated
        // as the first screen.
        SessionCounter.getInstance().sessionEnded = true;
        // setup() creates, starts and resumes the activity, which is the first start and should
        // post one log.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        awaitActiveLogs(1);
        // Stopping the only activity should post the second log.
        screen.pause().stop();
        awaitActiveLogs(2);
    }

    private void awaitActiveLogs(int count) throws InterruptedException {
        // Unlike call, this does not run the main looper. It waits up to about 5 s, then asserts
        // the exact count, so an extra post also fails the test.
        for (int i = 0; i < 500 && server.activeLogs.size() < count; i++) {
            Thread.sleep(10);
        }
        assertEquals(count, server.activeLogs.size());
    }
}
