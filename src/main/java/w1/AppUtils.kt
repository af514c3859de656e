/*
 * Static helpers for the whole app. One shared Gson instance handles all JSON conversion. A lazily
 * fetched Application is used for service and package lookups. The remaining helpers inspect
 * views, external storage and system properties. toJsonString, fromJson and toIntListOrDefault all
 * go through the shared gson, and isServiceRunning depends on getApplication.
 */
package w1

import android.app.ActivityManager
import android.app.Application
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import app.result.ResultUnwrapper
import com.google.gson.Gson
import belmero.convimpos.contrinto.starcorou.BaffllitToIntListClosure
import app.core.AppUtils as AppHolder
import parser.RecordParser as ParamsHolder
import ad.scene.BaseConfigView
import codec.PropertyKeys as StringResolver
import app.text.Strings
import java.io.File
import java.lang.reflect.Type
import org.json.JSONArray

object AppUtils {

    @JvmField
    val gson = Gson()

    @JvmStatic
    fun fromJsonType(json: String, type: Type): Any? = gson.fromJson(json, type)

    @JvmStatic
    fun isServiceRunning(className: String): Boolean {
        val manager = getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE) as ActivityManager
        // Passing Int.MAX_VALUE requests every running service the system reports, and the match
        // is on the exact class name.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (className == service.service.className) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun externalFileExists(name: String): Boolean {
        return try {
            // Any Throwable raised while resolving or checking the path gives false instead of
            // propagating.
            File(Environment.getExternalStorageDirectory(), name).exists()
        } catch (ignore: Throwable) {
            false
        }
    }

    @JvmStatic
    fun fromJson(json: String, classOfT: Class<*>): Any? {
        return gson.fromJson(json, classOfT)
    }

    @JvmStatic
    fun hasSystemProperties(): Boolean {
        try {
            val firstProperty = System.getProperty(StringResolver.resolve(Strings.decode(byteArrayOf())))
            val secondProperty = System.getProperty(StringResolver.resolve(Strings.decode(byteArrayOf())))
            // Both properties must be set. If either is missing, or resolution throws, the result
            // is false.
            return firstProperty != null && secondProperty != null
        } catch (ignore: Throwable) {
            return false
        }
    }

    @JvmStatic
    fun toJsonString(obj: Any): String {
        try {
            return if (obj is List<*>) {
                // Only the first element decides the branch. For example, [holderA, holderB]
                // serializes as the JSON of [paramsA, paramsB], and an empty list goes straight to
                // gson.
                if (obj.isEmpty() || obj.first() !is ParamsHolder) {
                    gson.toJson(obj)
                } else {
                    gson.toJson(obj.map {
                        (it as ParamsHolder).getParams()
                    })
                }
            } else if (obj is ParamsHolder) {
                gson.toJson(obj.getParams())
            } else {
                gson.toJson(obj)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // On any Throwable, the stack trace is printed and an empty string is returned instead
            // of throwing.
            return ""
        }
    }


    /**
     * The Application is fetched from AppHolder on first access and cached after that. Kotlin's
     * default lazy is synchronized.
     */
    @JvmField
    val applicationLazy = lazy(AppHolder::getApplication)

    @JvmStatic
    fun getApplication(): Application {
        return applicationLazy.value as Application
    }


    @JvmStatic
    fun findChildViews(view: View): ArrayList<View> {
        val result = arrayListOf<View>()
        // Traversal is depth-first, so a BaseConfigView comes before its own descendants, and
        // nested matches inside it are also collected.
        if (view is BaseConfigView) {
            result.add(view)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                result.addAll(findChildViews(child))
            }
        }
        return result
    }

    // Parses the array as a list of ints; falls back to the given list when absent or empty.
    @JvmStatic
    fun toIntListOrDefault(jsonArray: JSONArray?, default: List<Int>): List<Int> {
        (jsonArray?.let {
            // A null array and a null parse result both become an empty list. For example, null or
            // [] returns default, while [3,4] returns [3,4].
            fromJsonType(it.toString(), BaffllitToIntListClosure().type) as List<Int>?
        } ?: emptyList()).let {
            if (it.isNotEmpty()) return it
        }
        return default
    }

    @JvmStatic
    fun runSafeCheck(): Boolean {
        return try {
            // Any Throwable from the check counts as false.
            ResultUnwrapper.check()
        } catch (ignore: Throwable) {
            false
        }
    }


}
