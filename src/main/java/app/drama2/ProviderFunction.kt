/*
 * Maps an integer kind to a value produced on demand. The values include adapters, managers,
 * episode states, empty maps, objects from singletons and holders, reflected SQLiteDatabase
 * methods and a sampled boolean; some kinds only run side effects and return Unit. Because the
 * class implements () -> Any?, callers can pass it wherever a plain provider lambda is expected.
 * Kind 4 builds on kind 3 by creating a fresh ProviderFunction(3) and reflecting on the return
 * type of its method. Kinds outside 0 to 28 log an analytics event and return Unit.
 */
package app.drama2

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import androidx.work.WorkManager
import adconfig.AdConfigManager
import adslot.AdManagers
import adslot.AdSlot
import analytics.Analytics
import app.holder.ComponentHolder
import app.holder.EmptyRegistry
import app.sdk.SdkManager
import app.eltario.EpisodeListState
import app.eltario.EpisodeProgress
import app.eltario.LayoutMode
import app.text.Strings
import app.ui2.ProgressItemAdapter
import appopen.AppOpenAdManager
import codec.PropertyKeys
import com.bumptech.glide.PPOPP_2
import core.ComponentFactory
import fenteren.surgenc.advanndin.inflmen.Conllibl
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import java.lang.reflect.Method
import kotlin.random.Random
import app.holder.EmptyRegistry as Logger
import remote.RemoteConfig
import app.core.AppUtils as AppContextHolder

/**
 * Supplies one of several values or actions, chosen by [kind].
 */
class ProviderFunction(val kind: Int) : () -> Any? {
    /**
     * Each call evaluates only the matching branch, so logging, reflection, config reads and
     * random draws repeat on every invoke.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> return ProgressItemAdapter()
            1 -> {
                val application: Application = AppContextHolder.getApplication()
                return WorkManager.getInstance(application)
            }
            2 -> return true
            3 -> {
                // getDeclaredMethod throws when the method is absent, and runCatching turns that
                // or any failure of setting accessibility into null.
                return runCatching {
                    SQLiteDatabase::class.java.getDeclaredMethod(
                        "getThreadSession",
                    ).apply { isAccessible = true }
                }.getOrNull()
            }
            4 -> {
                // Looks up beginTransaction on the session type returned by getThreadSession
                return runCatching {
                    (ProviderFunction(3).invoke() as Method?)
                        ?.returnType
                        ?.getDeclaredMethod(
                            "beginTransaction",
                            Int::class.javaPrimitiveType,
                            SQLiteTransactionListener::class.java,
                            Int::class.javaPrimitiveType,
                            CancellationSignal::class.java,
                        )
                }.getOrNull()
            }
            5 -> return EpisodeListState(LayoutMode.PRIMARY, LayoutMode.SECONDARY)
            // Index and limit come from one RemoteConfig snapshot, and the tag and decode calls
            // run before the progress object is built.
            6 -> {
                val config = RemoteConfig.get()
                val index = config.firstIndex
                Logger.tag(ManseeActivity.LOG_TAG)
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                return EpisodeProgress(index, config.firstLimit)
            }
            // Kinds 7, 8, 13, 17 and 24 to 27 do nothing and return Unit.
            7 -> return Unit
            8 -> return Unit
            // Kinds 9, 10, 18 and 21 hand back whatever their factory or holder returns.
            9 -> return ComponentFactory.create()
            10 -> return ComponentHolder.getInstance().bidlec.snapshot()
            11 -> {
                // True for the configured percentage of calls
                val percent = RemoteConfig.get().samplePercent.coerceAtMost(100)
                // nextInt(100) draws 0..99, so a percent of 30 is true for draws 0..29, a percent
                // of 100 or more is always true, and 0 or less is never true.
                return Random.nextInt(100) < percent
            }
            12 -> return EmptyRegistry()
            13 -> return Unit
            14 -> return AdConfigManager()
            15 -> return AppOpenAdManager()
            // hashMapOf keeps the later pair when keys match, so if both slots shared a key, the
            // app-open manager would replace the default.
            16 -> return hashMapOf(
                AdSlot.MAIN.key to AdManagers.defaultManager(),
                AdSlot.APP_OPEN.key to AdManagers.appOpenAdManager,
            )
            17 -> return Unit
            18 -> return Conllibl.create()
            19 -> return EpisodeListState(LayoutMode.PRIMARY, LayoutMode.SECONDARY)
            // Same steps as kind 6, but with the second index and limit.
            20 -> {
                val config = RemoteConfig.get()
                Logger.tag(FrigcipatActivity.LOG_TAG)
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                return EpisodeProgress(config.secondIndex, config.secondLimit)
            }
            21 -> return SdkManager.getInstance()
            22 -> return HashMap<String, Boolean>()
            23 -> return HashMap<Any, Any>()
            24 -> return Unit
            25 -> return Unit
            26 -> return Unit
            27 -> return Unit
            28 -> {
                // Passes the current wall-clock time in milliseconds together with the key
                // resolved from start_time.
                val key = PropertyKeys.resolve("start_time")
                PPOPP_2.OP9P9(System.currentTimeMillis(), key)
                return Unit
            }
            else -> {
                // Fallback for every other kind, negatives included: logs an event with no
                // parameters.
                Analytics.logEvent(Strings.decode(byteArrayOf()), *emptyArray<Pair<String, Any?>>())
                return Unit
            }
        }
    }
}
