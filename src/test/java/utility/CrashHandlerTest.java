/*
 * Calls CrashHandler.uncaughtException directly with a made-up IllegalStateException. It checks
 * that exactly one file appears in files/crash containing the exception's class and message. It
 * also checks that the very same Throwable reaches the default handler installed before the
 * CrashHandler was built. The earlier default handler is restored in finally so later tests are
 * not affected.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start's crash handler: an uncaught exception lands in files/crash and goes on to the handler before it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {
    @Test
    public void writesTheCrashUnderFilesCrashAndPassesItOn() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash");
        AtomicReference<Throwable> passedOn = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The recording handler is installed before the CrashHandler is constructed, because the
        // class comment says the crash goes on to the handler that was in place before it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.set(e));
        try {
            // The path is passed as the folder plus a trailing separator rather than as a File.
            CrashHandler handler = new CrashHandler(dir + CrashPaths.INSTANCE.getSeparator());
            IllegalStateException error = new IllegalStateException("player gone");
            handler.uncaughtException(Thread.currentThread(), error);

            // listFiles gives null if the folder was never created, so the length check would
            // throw. The count of 1 also assumes the folder started empty.
            File[] files = dir.listFiles();
            assertEquals(1, files.length);
            String report = new String(Files.readAllBytes(files[0].toPath()));
            assertTrue(report.contains("IllegalStateException: player gone"));
            assertSame(error, passedOn.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
