/*
 * Runs the app's API calls through Retrofit at ServerConfig's base URL against StandInServer. Each
 * test starts the server and stops it in finally, so a failed assertion does not leave it running.
 * The suspending calls are driven from Java with runBlocking, which passes the continuation as the
 * last argument. One test reads fetchPage's raw reply map; the other goes through
 * api.Tracker.fetchPage with a keyword.
 */
package advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import api.Payload;
import api.Tracker;
import app.core.AppUtils;
import config.ServerConfig;
import j.drama.play.jowosdk.entity.PageResult;
import j.drama.play.jowosdk.entity.response.DramaInfo;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The app's API (and api.Tracker's pages of it) through Retrofit at the base URL of the settings, to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceTest {
    @Test
    public void fetchesAPageInTheAskedLanguage() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            AppUtils.init(RuntimeEnvironment.getApplication());
            ApiService api = RetrofitProvider.INSTANCE.getRetrofit(ServerConfig.getBaseUrl()).create(ApiService.class);
            Map<String, Object> reply = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> api.fetchPage("", "pt", 2, 5, cont));
            // The code is compared as 0.0 because the untyped reply map holds its numbers as
            // doubles.
            assertEquals(0.0, reply.get("code"));
            List<?> list = (List<?>) ((Map<?, ?>) reply.get("data")).get("list");
            // The test asks for page 2 with size 5 in "pt": five items come back, and each must
            // carry language "pt".
            assertEquals(5, list.size());
            for (Object item : list) {
                assertEquals("pt", ((Map<?, ?>) item).get("language"));
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void searchPageHoldsOnlyDramasWithTheKeyword() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            AppUtils.init(RuntimeEnvironment.getApplication());
            // This asks for page 1 with size 100 and the keyword "Heir", so a single page holds
            // every match.
            Payload reply = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> Tracker.INSTANCE.fetchPage(6, "", 1, 100, "Heir", cont));
            List<DramaInfo> list = ((PageResult<DramaInfo>) reply.getData()).getList();
            assertFalse(list.isEmpty());
            for (DramaInfo drama : list) {
                // The keyword may sit in the name or the description, so the two are joined. The
                // drama's name is the failure message, which identifies the item that broke the
                // rule.
                assertTrue(drama.getName(), (drama.getName() + drama.getDescription()).contains("Heir"));
            }
        } finally {
            server.stop();
        }
    }
}
