/*
 * Gathers several unrelated services in one class: a lazily built shared broadcast manager, an
 * analytics component lookup, and an encoder chooser keyed by a resolved format index. It also
 * covers GIF file writing, reporting-settings JSON parsing, a wall-clock time source, and a small
 * SQLite log of seen media paths. saveRecord relies on containsPath to avoid logging a path twice.
 */
package services

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import assets.AssetEncoder
import bytes.GifWriter
import clock.Clock
import com.facebook.P999P
import com.facebook.POOO_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.gson.Gson
import components.ComponentProvider
import fenteren.surgenc.advanndin.bentinl.ListTypeToken
import encoders.JpegEncoder
import encoders.ModeEncoder
import encoders.QualityEncoder
import encoding.EncodeException
import encoding.Encoder
import formats.FormatResolver
import gif.GifImage
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.EnumMap
import levels.LevelEncoder
import load.Options
import load.ResourceEncoder
import media.PlayableVideo
import messages.MessageFormatter
import org.json.JSONException
import org.json.JSONObject
import output.EncodedResult
import registry.ComponentContainer
import resource.Resource
import settings.FeatureFlags
import settings.SessionConfig
import settings.SettingsBundle
import settings.SettingsParser
import shared.PngEncoder
import shared.TimeSource
import ui.ActivityHook
import webp.WebpEncoder

class MultiServiceAdapter : SettingsParser, ResourceEncoder, Encoder,
    ComponentProvider, Clock, ActivityHook {
    /**
     * The getter is synchronized, so concurrent first calls build only one instance. That instance
     * is kept in the static POOO_2.OP9PP field and reused afterwards.
     */
    @get:Synchronized
    val sharedManager: POOO_2
        get() {
            if (POOO_2.OP9PP == null) {
                POOO_2.OP9PP = POOO_2(
                    LocalBroadcastManager.getInstance(P999P.PP()),
                    com.facebook.PPOPO_2(
                        1
                    )
                )
            }
            return POOO_2.OP9PP
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        }

    override fun getComponents(container: ComponentContainer): Any {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    @Throws(EncodeException::class)
    override fun encode(
        contents: String?,
        qRResultCode: Int,
        encodeHints: EnumMap<*, *>?
    ): EncodedResult {
        val encoder: Encoder
        // The code is first mapped to an index, and the index picks both the encoder and its
        // constructor argument. For example, indices 2, 3, 4 and 8 all use QualityEncoder, with 2,
        // 3, 1 and 0.
        when (FormatResolver.resolve(qRResultCode)) {
            0 -> encoder = PngEncoder(
                
            )


            1 -> encoder = JpegEncoder(
               
            )


            2 -> encoder = QualityEncoder(
                2
            )


            3 -> encoder = QualityEncoder(
                3
            )


            4 -> encoder = QualityEncoder(
                1
            )


            10 -> encoder = WebpEncoder(
                
            )


            8 -> encoder = QualityEncoder(
                0
            )


            6 -> encoder = ModeEncoder(
                1
            )


            5 -> encoder = LevelEncoder(
                3
            )


            7 -> encoder = ModeEncoder(
                0
            )


            14 -> encoder = AssetEncoder(
                19
            )


            11 -> encoder = LevelEncoder(
                6
            )


            15 -> encoder = ModeEncoder(
                2
            )


            else -> {
                // Indices 9, 12, 13 and any other unlisted value end here and throw, with the
                // format named through MessageFormatter.
                val formatName = MessageFormatter.nameOf(qRResultCode)
                throw IllegalArgumentException("No encoder available for format $formatName")
            }
        }
        // The chosen encoder still receives the original code and hints, not the resolved index.
        return encoder.encode(contents, qRResultCode, encodeHints)
    }

    override fun writeData(
        `object`: Any,
        file: File,
        options: Options
    ): Boolean {
        // Fails with ClassCastException unless the resource wraps a GifImage.
        val image = (`object` as Resource).get() as GifImage
        try {
            // asReadOnlyBuffer gives the writer its own position and limit, so the decoder's
            // buffer position is left alone.
            GifWriter.writeToFile(image.state.loader.decoder.data.asReadOnlyBuffer(), file)
            return true
        } catch (e: IOException) {
            Log.isLoggable("GifEncoder", 5)
            return false
        }
    }

    override fun getVersion(options: Options): Int {
        return 1
    }

    @Throws(JSONException::class)
    override fun parseSettings(timeSource: TimeSource, root: JSONObject): SettingsBundle {
        // Each optional key falls back to a default: version 0, a 3600-second cache, 10 uploads
        // per minute, a backoff base of 1.2 and a 60-second step.
        val version = root.optInt("settings_version", 0)
        val cacheDuration = root.optInt("cache_duration", 3600)
        val uploadRate = root.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = root.optDouble("on_demand_backoff_base", 1.2)
        val backoffStep = root.optInt("on_demand_backoff_step_duration_seconds", 60)

        // Both branches produce a SessionConfig. Without a session object, the empty JSONObject
        // makes maxEvents fall back to 8.
        val session = if (root.has("session")) {
            var sessionJson = root.getJSONObject("session")
            val maxEvents = sessionJson.optInt("max_custom_exception_events", 8)
            SessionConfig(maxEvents)
        } else {
            var sessionJson = JSONObject()
            val maxEvents = sessionJson.optInt("max_custom_exception_events", 8)
            SessionConfig(maxEvents)
        }
        // Unlike the other keys, features is required, because getJSONObject throws JSONException
        // when it is missing. Its flags default to reports on, and ANRs and build IDs off.
        val flags = root.getJSONObject("features")
        val collectReports = flags.optBoolean("collect_reports", true)
        val collectAnrs = flags.optBoolean("collect_anrs", false)
        val collectBuildIds = flags.optBoolean("collect_build_ids", false)
        val fs = FeatureFlags(collectReports, collectAnrs, collectBuildIds)

        val expiresAt: Long
        if (root.has("expires_at")) {
            expiresAt = root.optLong("expires_at")
        } else {
            // appSettings doesn't provide an absolute expiration time.
            // We treat the cacheDuration as a TTL.
            expiresAt = (cacheDuration * 1000L) + System.currentTimeMillis()
        }
        return SettingsBundle(expiresAt, session, fs, uploadRate, backoffBase, backoffStep)
    }

    override fun attach(activity: FragmentActivity) {
    }

    /**
     * Wall-clock milliseconds, so the value can jump if the device clock changes.
     */
    override val time: Long
        get() = System.currentTimeMillis()

    fun saveRecord(
        database: SQLiteDatabase?,
        videoMediaInfo: PlayableVideo
    ) {
        // The insert and the trim run only for a path not already logged. A null database or empty
        // path counts as not logged.
        if (!containsPath(database, videoMediaInfo.path as String?)) {
            // Insert failures are swallowed. A null database skips the insert, but the trim below
            // still runs and does nothing.
            try {
                if (database != null) {
                    val values = ContentValues()
                    values.put("path", videoMediaInfo.path as String?)
                    values.put("insert_time", videoMediaInfo.insertTime)
                    database.insert("duplicatelog", null, values)
                }

            } catch (e: Throwable) {

            }
            // Ranked newest first by insert_time, offset 500 with limit 1000 selects rows 501
            // through 1500, so a 1200-row table loses its 700 oldest rows.
            try {
                // Keep only the 500 newest entries
                database?.execSQL("delete from duplicatelog where _id in (select _id from duplicatelog order by insert_time desc limit 1000 offset 500)")
            } catch (ee: Exception) {

            }
        }
    }

    fun containsPath(
        database: SQLiteDatabase?,
        url: String?
    ): Boolean {
        var isUsed = false
        // A null database or empty url returns false without querying, and any query error also
        // leaves the result false.
        if (database != null && !TextUtils.isEmpty(url)) {
            var cursor: Cursor? = null
            try {
                cursor = database.query("duplicatelog", null, "path=?", arrayOf<String?>(url), null, null, null)
                if (cursor.getCount() > 0) {
                    isUsed = true
                }
                cursor.close()
            } catch (e: Throwable) {

            }
        }
        return isUsed
    }

    companion object {
        @JvmStatic
        fun parseList(jsonString: String?): MutableList<*>? {
            // Null input returns null rather than an empty list; otherwise Gson parses with the
            // type carried by ListTypeToken.
            if (jsonString == null) {
                return null
            }
            val gson = Gson()
            val listType: Type = ListTypeToken().type

            // Malformed JSON is not caught here, so Gson's parse exception reaches the caller.
            return gson.fromJson<MutableList<*>>(jsonString, listType)
        }
    }
}
