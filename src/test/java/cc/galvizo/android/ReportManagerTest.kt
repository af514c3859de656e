/*
 * Sets a phone-like http.agent, resets ReportManager.reported and starts the app's Grares
 * component. It then polls the StandInServer until a GalviZo log arrives and checks the log's path
 * and device fields. The finally block clears the property and stops the server whether the
 * assertions pass or not.
 */
package cc.galvizo.android

import android.Manifest
import android.app.Application
import android.os.Build
import calsavia.inpubeam.enfraanc.Grares
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** Started as the app starts it (Grares), GalviZo sends its device log with the device fields, a phone's user agent too. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportManagerTest {
    @Test
    fun deviceLogRequestCarriesTheDeviceFields() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        val server = StandInServer.start()
        val agent = "Dalvik/2.1.0 (Linux; U; Android 15; Pixel 8 Build/AP4A.250105.002)"
        // http.agent is a JVM-wide property, so it is cleared in finally. The ua field must echo
        // it exactly.
        System.setProperty("http.agent", agent)
        try {
            ReportManager.reported = false
            Grares().create(app)
            val deadline = System.currentTimeMillis() + 10_000
            // Polls every 50 ms for at most ten seconds. If nothing arrives, first() on the empty
            // list throws and fails the test instead of hanging.
            while (server.galvizoLogs.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            val log = server.galvizoLogs.first()
            assertEquals("/galvizo/ju/log/c", log.getString("path"))
            assertEquals(app.packageName, log.getString("bundle"))
            assertEquals(DeviceId.getId(app), log.getString("uuid"))
            assertEquals(Build.MODEL, log.getString("model"))
            assertEquals(Build.VERSION.RELEASE, log.getString("sys_ver"))
            assertEquals(agent, log.getString("ua"))
        } finally {
            System.clearProperty("http.agent")
            server.stop()
        }
    }
}
