/*
 * Maps a fixed integer index to a value that is recomputed on every invoke, so an instance can
 * serve as a zero-argument function. The values include app and device facts, decoded and resolved
 * configuration strings, a configured OkHttp client, and freshly built state objects. Nothing is
 * cached between calls. Indexes 22, 24, 27 and 28 therefore construct a new object on each invoke.
 * Indexes 23, 25 and 26 return Unit, as does any index outside 0 to 28.
 */
package advertising

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import android.webkit.WebSettings
import app.drama.CatchHandler
import app.drama.flow.FlowConfig
import app.list2.ListPage
import app.eltario.EpisodeListState
import app.eltario.LayoutMode
import app.eltario.StepSequence
import app.text.Strings
import codec.PropertyKeys
import com.bumptech.glide.ScreenUtils
import com.tencent.vasdolly.helper.ChannelReaderUtil
import app.core.AppUtils as AppState
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.core.AppUtils
import java.io.File
import java.util.Locale

/**
 * The index is set once at construction and picks the same branch for the object's whole life.
 */
class ValueProvider(val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            // Branches 0 to 3 decode a byte array and pass the text through PropertyKeys.resolve,
            // so the result depends on that resolver.
            0 -> PropertyKeys.resolve(Strings.decode(byteArrayOf(111,18,23,118,43,-3,-37,-21,-47,-82,-56,47,18,-20,-100,9,-18,35,117,-106,-77,-63,59,-54,-45,77,-8,46,108,28,107,110,56,32,-58,91,125,-49,52,-55,-34,70,-7,-53,-81,117,-103,-93,-19,-74,61,28,99,-110,50,-37,44,-13,103,-100,91,-40,13,-72,61,52,-115,11,74,-80,28,82,-26,62,-108,-122,-35,-57,-104,29,79,-90,-38,-27,-6,114,-108,-86,76,58,-95,-6,9,-42,-29,30,-4,104,12,73,-82,-49,85,67,29,-80,51,-83,44,-38,-52,60,113,28,29,-122,-38,-79,105,-101,-45,-43,-70,-21,-38,11,-5,-27,55,76,-112,58,106,-128,-81,-56,24,-83,39,-28,-39,-7,-43,-88,-87,-101,119,-19,74,59,-3,-85,-29,-8,-29,-54,58,-112,90,-42,84,126,29,-32,6,-109,-33,-6,66,67,19,-18,124,-59,-59)))
            1 -> PropertyKeys.resolve(Strings.decode(byteArrayOf(116,-49,-63,-46,-52,54,97,119,66,34,20,9,-36,-66,1,58,38,-70,74,-104,-67,-46,57,-88,-117,-50,30,-59,1,-32,47,5,-3,4,80,21,17,-116,60,-96,-125,26,12,27,-62,-14,-26,103,-55,38,-103,49,-20,95,-58,109,-17,-32,-94,-5,69,52,76,-63,23,14,-23,-28,127,-17,-98,-30,23,35,119,87,45,-100,13,26,98,-21,26,-94,25,83,-47,19,-68,-43,56,-117,54,-121,100,-116,52,23,-43,41,71,53,-71,-113,-52,-42,20,41,-2,-34,8,-63,-10,8,-10)))
            2 -> PropertyKeys.resolve(Strings.decode(byteArrayOf(-102,-56,-24,-52,-14,51,-80,-118,-118,23,-41,17,88,32,-78,54,-49,-126,-122,92,61,-10,91,-121,-4,63,56,-113,-28,66,-127,46,-47,122,97,-10,17,-16,-54,124,106,-98,80,-8,49,-71,87,43,55,-125,5,-114,-64,120,126,-124,-39,-56,-95,14,-83,15,-96,-30,35,-36,-10,91,-39,108,-3,20,-8,-120,73,16,-6,-93,96,-79,-117,122,-6,14,15,-66,4)))
            3 -> PropertyKeys.resolve(Strings.decode(byteArrayOf(-7,121,24,32,60,71,2,-88,64,45,-8,-22,-71,-89,5,82,-104,-16,-15,109,3,68,18,-11,71,71,-114,-49,67,7,12,-42,10,-14,-73,-81,-115,-5,118,-19,-35,-76,7,2,-38,-127,59,53,-10,33,37,25,72,49,-127,-69,-45,-3,-62)))
            4 -> AppUtils.getApplication().packageName
            // Yields an Int versionCode, or -1 when the package name is blank or the package
            // lookup throws NameNotFoundException.
            5 -> {
                val packageName = AppUtils.getApplication().packageName
                if (packageName.isNotBlank()) {
                    try {
                        val packageInfo = AppUtils.getApplication().packageManager.getPackageInfo(packageName, 0)
                        packageInfo?.versionCode ?: -1
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        -1
                    }
                } else {
                    -1
                }
            }
            6 -> Build.VERSION.RELEASE
            7 -> Build.VERSION.SDK_INT
            // Reads a system setting whose name is decoded at call time; the result may be null if
            // the setting is absent.
            8 -> Settings.System.getString(AppUtils.getApplication().contentResolver, Strings.decode(byteArrayOf(26,0,73,106,-1,-89,-116,-75,-52,79,26,-126,17,95,17,-8,52,52,-82)))
            9 -> Build.MODEL
            10 -> Build.BRAND
            11 -> Strings.decode(byteArrayOf(-36,-87,-64,106,114,-86))
            12 -> Strings.decode(byteArrayOf(-26,-9,-44,87,107,-61))
            // Joins width and height with "*", for example 1080 and 2400 give "1080*2400"; the
            // screen size is queried twice.
            13 -> ScreenUtils.getScreenSize(true).x.toString() + "*" + ScreenUtils.getScreenSize(true).y.toString()
            14 -> Locale.getDefault().language
            15 -> Resources.getSystem().displayMetrics.densityDpi
            16 -> Build.CPU_ABI
            17 -> AppState.getClientId()
            18 -> AppState.getDeviceId()
            19 -> ChannelReaderUtil.getChannel(AppState.getApplication())
            20 -> {
                // If the property is null or empty, falls back to WebSettings.getDefaultUserAgent
                // for the application context.
                val systemProperty = System.getProperty(Strings.decode(byteArrayOf(72,18,49,102,25,-62,-19)))
                if (systemProperty.isNullOrEmpty()) {
                    WebSettings.getDefaultUserAgent(AppUtils.getApplication())
                } else {
                    systemProperty
                }
            }
            21 -> {
                val packageName = AppUtils.getApplication().packageName
                if (packageName.isNotBlank()) {
                    try {
                        // The String counterpart of branch 5, returning an empty string instead of
                        // -1 on a blank name or failed lookup.
                        AppUtils.getApplication().packageManager.getPackageInfo(packageName, 0)?.versionName ?: ""
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        ""
                    }
                } else {
                    ""
                }
            }
            22 -> {
                // Application interceptors run in the order they are added, so the logging
                // interceptor, added last, sees requests after the other two.
                val builder = OkHttpClient.Builder()
                builder.addInterceptor(ResponseDecryptInterceptor())
                builder.addInterceptor(CatchHandler(3))
                builder.addNetworkInterceptor(CatchHandler(2))
                // The HTTP cache is capped at 20971520 bytes (20 MiB) in a subdirectory of the app
                // cache dir, and every invoke opens a new Cache on that same directory.
                builder.cache(Cache(File(AppState.getApplication().cacheDir, Strings.decode(byteArrayOf(80,-16,74,-33,-125,9,-61,12,80,116,-43,-24,-112,-9,115,76,-97,-11,-105,81,-86,10,127,-49,-61,-12,-74,24,-110,-14,19,-110))), 20971520L))
                // The Duration overload of connectTimeout needs java.time, which arrives in API
                // 26, so older devices keep OkHttp's default connect timeout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.connectTimeout(Timeouts.defaultDuration())
                }
                
                val loggingInterceptor = HttpLoggingInterceptor()
                // Logging is off by default and is raised to BODY only when the app's debuggable
                // flag is set.
                loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                
                // Full body logging only for debuggable builds
                if ((AppUtils.getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                }
                builder.addInterceptor(loggingInterceptor)

                builder.build()
            }
            23 -> Unit
            24 -> ListPage()
            25 -> Unit
            26 -> Unit
            27 -> {
                val firstMode = LayoutMode.FIRST
                val secondMode = LayoutMode.SECOND
                EpisodeListState(firstMode, secondMode)
            }
            28 -> {
                val retryConfig = FlowConfig.getConfig()
                // Reads the flow configuration fresh on each invoke, so later config changes reach
                // newly built sequences.
                StepSequence(retryConfig.maxRetries, retryConfig.step)
            }
            else -> Unit
        }
    }
}
