package app.core

import app.holder.EmptyRegistry
import app.text.Strings
import db.PageDao
import fenteren.surgenc.advanndin.bentinl.Bidlec
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Process
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import json.JsonProvider
import java.util.Locale

/**
 * The app's utility hub: the one holder of the application (set by Uppetora through init), its context, sizes,
 * strings, view visibility, toasts and the app language. The other hub and holder names point here.
 */
object AppUtils {

    @JvmStatic
    lateinit var app: Application
        private set

    @JvmStatic
    val application: Application
        @JvmName("applicationProperty") get() = app

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun getApplication(): Application = app

    @JvmStatic
    fun application(): Application = app

    @JvmStatic
    fun instance(): Application = app

    /** The library database's DAO (Bidlec); callers name it config, drama, progress or position DAO. */
    @JvmStatic
    fun getConfig(): PageDao = Bidlec.getDatabase(app).dramaItemDao()

    @JvmStatic
    val config: PageDao
        @JvmName("configProperty") get() = getConfig()

    /** The Adjust event tokens (app.analytics2.trackRevenueEvent), from the app's settings. */
    val eventNames: Array<String>
        get() = app.resources.getStringArray(fenteren.surgenc.advanndin.R.array.adjust_event_tokens)

    @JvmStatic
    fun getDramaDao(): PageDao = getConfig()

    @JvmStatic
    fun dramaDao(): PageDao = getConfig()

    @JvmStatic
    fun progressDao(): PageDao = getConfig()

    @JvmStatic
    fun dao(): PageDao = getConfig()

    /** The request that loads the item's cover into the view. */
    @JvmStatic
    fun loadCover(manager: com.bumptech.glide.RequestManager, view: View, item: app.data.DramaItem) =
        manager.load(item.resolveCoverUrl())

    /** The request that loads a card's image url into the view (id names the item). */
    @JvmStatic
    fun loadImageWithUrl(manager: com.bumptech.glide.RequestManager, view: View, id: String, url: String) =
        manager.load(url)

    /** Writes the value to the system log at the level under the tag. */
    @JvmStatic
    fun log(tag: String, level: Int, value: Any?) {
        android.util.Log.println(level, tag, value.toString())
    }

    @JvmStatic
    fun positionDao(): PageDao = getConfig()

    @JvmStatic
    fun currentLanguage(): String = getLanguageCode()

    /** A start-up value written to the trace registry. */
    @JvmStatic
    fun trace(value: Any?) = EmptyRegistry.log(value.toString())

    @JvmStatic
    fun getAppContext(): Context = application.applicationContext

    @JvmStatic
    fun appContext(): Context = getAppContext()

    @JvmStatic
    fun context(): Context = getAppContext()

    @JvmStatic
    fun get(): Context = getAppContext()

    @JvmStatic
    fun getContext(): Context = getAppContext()

    /** The same context as a property, for the callers that read it so. */
    @JvmStatic
    val context: Context
        @JvmName("contextProperty") get() = getAppContext()

    /** True in the app's main process (not in a :service or other process of the package). */
    @JvmStatic
    fun isMain(): Boolean = isMainProcess(application)

    /** The same check for a given context (before init). */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val process = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }
        return process == null || process.processName == context.packageName
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun toPx(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun statusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getStatusBarHeight(): Int = statusBarHeight()

    /** Pads a view's top by the status bar (edge-to-edge screens). */
    @JvmStatic
    fun fitStatusBar(view: View) = view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight(), view.paddingRight, view.paddingBottom)

    /** Pads a view's bottom by the navigation bar. */
    @JvmStatic
    fun fitNavigationBar(view: View) {
        val res = Resources.getSystem()
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        val height = if (id > 0) res.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom + height)
    }

    /** The top padding the home tab's pinned tab bar grows to when the header collapses: the status bar. */
    @JvmStatic
    fun getMaxPadding(): Int = statusBarHeight()

    @JvmStatic
    fun getString(resId: Int): String = application.getString(resId)

    @JvmStatic
    fun getFormattedString(resId: Int, vararg args: Any?): String = application.getString(resId, *args)

    @JvmStatic
    fun formatCount(count: Int): String = count.toString()

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(application, resId)

    @JvmStatic
    fun color(resId: Int): Int = getColor(resId)

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun visible(view: View) = show(view)

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun gone(view: View) = hide(view)

    @JvmStatic
    fun setClickListener(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(listener)
    }

    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener) = setClickListener(view, listener)

    @JvmStatic
    fun showToast(context: Context?, text: String) {
        Toast.makeText(context ?: application, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun applySystemTypeface(view: TextView) {
        view.typeface = Typeface.DEFAULT
    }

    @JvmStatic
    fun setBoldTypeface(view: TextView) {
        view.typeface = Typeface.DEFAULT_BOLD
    }

    @JvmStatic
    fun setNormalTypeface(view: TextView) = applySystemTypeface(view)

    @JvmStatic
    fun toJson(value: Any?): String = JsonProvider.gson().toJson(value)

    private var chosenLocale: Locale? = null

    /** The app language: the one the user chose (applyLocale), else the app's per-app locale, else the device's. */
    @JvmStatic
    fun currentLocale(): Locale {
        chosenLocale?.let { return it }
        val appLocales = AppCompatDelegate.getApplicationLocales()
        return if (appLocales.isEmpty) Locale.getDefault() else appLocales[0]!!
    }

    @JvmStatic
    fun getPreferredLocale(): Locale = currentLocale()

    @JvmStatic
    fun appLocale(): Locale? = currentLocale()

    @JvmStatic
    fun getLanguageCode(): String = currentLocale().language

    @JvmStatic
    fun getLanguage(): String = getLanguageCode()

    fun startRotation(view: View) = view.startRotation()

    fun stopRotation(view: View) = view.stopRotation()

    @JvmStatic
    fun applyLocale(locale: Locale, recreate: Boolean) {
        if (recreate || !isSameAsCurrentLanguage(locale.language)) {
            chosenLocale = locale
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(locale))
        }
    }

    /** Same language when the language parts match ("en-US" and "en" do), ignoring case. */
    @JvmStatic
    fun isSameLanguage(first: String?, second: String?): Boolean {
        if (first.isNullOrEmpty() || second.isNullOrEmpty()) return false
        return first.substringBefore('-').substringBefore('_').equals(
            second.substringBefore('-').substringBefore('_'), ignoreCase = true
        )
    }

    @JvmStatic
    fun isSameAsCurrentLanguage(language: String?): Boolean = isSameLanguage(language, getLanguageCode())

    @JvmStatic
    fun isCnRegion(): Boolean = currentLocale().country.equals("CN", ignoreCase = true) ||
        Locale.getDefault().country.equals("CN", ignoreCase = true)

    /** Marks a picker label as the current choice (bold). */
    @JvmStatic
    fun applySelectedStyle(view: TextView) = setBoldTypeface(view)

    @JvmStatic
    fun applyUnselectedStyle(view: TextView) = setNormalTypeface(view)

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /**
     * The extras a notification or widget carries for the item, keyed as the renderers read them back and as the main
     * screen reads its route's url (intents.webInfo): the drama it opens.
     */
    @JvmStatic
    fun toHashMap(item: app.data.DramaItem): HashMap<String, String> = hashMapOf("url" to item.sourceId)

    /** Blank bitmap shown when a cover can't be loaded. */
    @JvmStatic
    fun placeholder(): android.graphics.Bitmap =
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)

    /** The application context, read where the app may not be set up yet (throws then). */
    @JvmStatic
    val backupAppContext: Context get() = getAppContext()

    /** Debug hook for each batch of analytics events sent (app.analytics2.EventBatchSender). */
    @JvmStatic
    fun sendEvents(events: Any?) = trace(events)

    /** The app language, settled before a template compares an item's language with it. */
    @JvmStatic
    fun ensureLocale(): Locale = currentLocale()

    /** Whether the short-play content serves the device's country (the list of countries left out was stripped). */
    @JvmStatic
    fun isRegionEligible(): Boolean = Locale.getDefault().country !in arrayOf(Strings.decode(byteArrayOf()))

    /** Whether the short-play content is on: items of that kind are dropped and picks skipped otherwise. */
    @JvmStatic
    fun isEnabled(): Boolean = isRegionEligible()

    /** The install's client id: a UUID made once and kept in the prefs. */
    @JvmStatic
    fun getClientId(): String = storage.Prefs.getString("client_id")
        ?: java.util.UUID.randomUUID().toString().also { storage.Prefs.saveString("client_id", it) }

    /** The device's Android id. */
    @JvmStatic
    fun getDeviceId(): String =
        android.provider.Settings.Secure.getString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID).orEmpty()

    /** Whether the app may post notifications. */
    @JvmStatic
    fun isPermissionGranted(): Boolean = androidx.core.app.NotificationManagerCompat.from(app).areNotificationsEnabled()
}
