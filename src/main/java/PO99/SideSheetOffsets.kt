/*
 * Computes position offsets for a side sheet along whichever edge the instance was built with, and
 * its companion gathers shared static helpers. Five nullable holder fields keep player, page and
 * download objects alive until releaseOthers destroys every one except the caller's. Other helpers
 * build settings items, resolve drawables with layered fallbacks, and write and read nullable
 * parcelables with a flag. They also build task specs, do reflection lookups that return null
 * instead of throwing, and create a synthetic coroutine stack frame.
 */
package PO99

import crash.CrashLogger
import app.core.AppUtils as AppContextHolder
import core.ContextProvider
import app.data.SourceKey
import app.drama.player2.DownloadState
import app.drama.player2.DramaPlayerController
import app.drama.player2.MediaNotificationHelper
import app.flow.PageClickHandler
import ixdatra.BaseEvent
import ixdatra.ValueProvider
import app.text.Strings
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.google.android.material.sidesheet.SideSheetBehavior
import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment
import app.feature.ui.player.detail.DetailPage
import app.feature.ui.pages.PlayerPage
import app.feature.ui.pages.widgets.PlayerPanel
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.math.max
import model.TlsVersion
import components.TaskDependency
import components.TaskSpec
import fetch.FetchRequest
import com.tencent.rtmp.downloader.TXVodPreloadManager

// edge 0 computes offsets for a left sheet, any other value for a right sheet
class SideSheetOffsets(
    @JvmField val behavior: SideSheetBehavior<*>,
    @JvmField val edge: Int
) {
    /**
     * State here is process-wide, so every caller and instance reads and writes the same fields.
     */
    companion object {
        /**
         * Volatile makes a switch-off by one thread visible to others; once false,
         * getDrawableCompat skips the themed path for the rest of the process, since nothing shown
         * sets it back.
         */
        @JvmField
        @Volatile
        var themeWrapperEnabled = true

        /**
         * The holder fields from here down are cleared only through releaseOthers, which destroys
         * each one before nulling it.
         */
        @JvmField
        var ixdaTraHolder: DownloadState? = null
        @JvmField
        var premiumFragment: PremiumIxdaTraDetailFragment? = null
        @JvmField
        var playerPage: PlayerPage? = null
        @JvmField
        var detailPage: DetailPage? = null
        @JvmField
        var playerHolder: DramaPlayerController? = null

        /**
         * Each item is enabled only when pinnedSet contains a value equal to its index; for
         * example, a pinned set of 2 and 5 enables the second and fifth items and leaves the other
         * four disabled.
         */
        @JvmStatic
        fun buildItems(pinnedSet: Set<Any?>): List<SourceKey> {
            // build basic choices
            val items = listOf(
                createSelectableItem(1, R.string.auto_download_setting, R.drawable.auto_download_icon),
                createSelectableItem(2, R.string.delete_download_video, R.drawable.episodes_icon),
                createSelectableItem(3, R.string.source_download_setting, R.drawable.local_video_icon),
                createSelectableItem(4, R.string.manage_history, R.drawable.close_icon),
                createSelectableItem(5, R.string.ixdatra_test_setting, R.drawable.offline_tips_icon),
                createSelectableItem(6, R.string.adult_content_mode, R.drawable.explicit_icon),
            )

            // mark pinned ones
            items.forEach { it.enabled = pinnedSet.contains(it.index) }
            // listOf gives a read-only list, but the enabled flags on its items are already set.
            return items
        }

        @JvmStatic
        fun createSelectableItem(index: Int, title: Int, bgResId: Int): SourceKey {
            // The title is resolved at call time through the application context, so that context
            // must be available before items are built.
            val context = AppContextHolder.context()
            return SourceKey(index, context.getString(title), bgResId)
        }

        /**
         * Each holder is compared with except by equality; a match is kept and every other
         * non-null holder is torn down and nulled. Passing null releases all of them.
         */
        @JvmStatic
        fun releaseOthers(except: Any?) {
            if (premiumFragment != except) { premiumFragment?.onDestroy(); premiumFragment = null }
            if (detailPage != except) { detailPage?.onDestroy(); detailPage = null }
            if (ixdaTraHolder != except) {
                ixdaTraHolder?.let {
                    // Playback is stopped before the session reference is dropped, so nothing
                    // keeps playing without an owner.
                    it.session?.stopPlay()
                    it.session = null
                }
                ixdaTraHolder = null
            }
            if (playerPage != except) { playerPage?.onDestroy(); playerPage = null }

            if (playerHolder != except) {
                playerHolder?.let {
                    // The job is cancelled first so it cannot restart playback while preloading is
                    // stopped and the panel is destroyed.
                    it.playJob?.cancel()
                    it.playJob = null
                    val preMgr = TXVodPreloadManager.getInstance(ContextProvider.appContext())
                    preMgr.stopPreload(it.seekPosition)
                    it.panel?.onDestroy()
                }
                playerHolder = null
            }
        }

        /**
         * context is used only to compare package names. An IllegalStateException from the same
         * package is rethrown, and one from another package falls back to ContextCompat.
         * NoClassDefFoundError disables the themed path, and NotFoundException drops through; both
         * then use the plain lookup at the end.
         */
        @JvmStatic
        fun getDrawableCompat(context: Context, targetContext: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            try {
                if (themeWrapperEnabled) {
                    return getThemedDrawable(targetContext, resId, theme)
                }
            } catch (e: NoClassDefFoundError) {
                themeWrapperEnabled = false
            } catch (e: IllegalStateException) {
                if (context.packageName == targetContext.packageName) {
                    throw e
                }
                return ContextCompat.getDrawable(targetContext, resId)
            } catch (e: Resources.NotFoundException) {
                // falls back to the plain resource lookup below
            }
            // With no theme given, the target context's own theme is used.
            val resolvedTheme = theme ?: targetContext.theme
            return targetContext.resources.getDrawable(resId, resolvedTheme)
        }

        @JvmStatic
        fun <T : Parcelable> writeNullableParcelable(parcel: Parcel, value: T?, flags: Int) {
            if (value != null) {
                parcel.writeInt(1)
                value.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        @JvmStatic
        fun <T : Parcelable> readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? =
            if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null

        @JvmStatic
        fun clearMediaNotification() {
            Strings.decode(ByteArray(0))
            // The notification is cancelled with a null tag and a fixed id, then the stored
            // reference is cleared so later code sees none active.
            MediaNotificationHelper.notificationManager?.cancel(null, 12008)
            MediaNotificationHelper.activeNotification = null
        }

        @JvmStatic
        fun toTlsVersion(javaName: String): TlsVersion {
            when (javaName.hashCode()) {
                79201641 -> if (javaName == "") return TlsVersion.SSL_3_0
                79923350 -> if (javaName == "") return TlsVersion.TLS_1_0
                -503070503 -> if (javaName == "") return TlsVersion.TLS_1_1
                -503070502 -> if (javaName == "") return TlsVersion.TLS_1_2
                -503070501 -> if (javaName == "") return TlsVersion.TLS_1_3
            }
            // Any name that no branch returns for ends here, and the message includes the rejected
            // input.
            throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }

        @JvmStatic
        fun createFetchRequest(taskKey: String, url: String): TaskSpec {
            val request = FetchRequest(taskKey, url)
            return TaskSpec.builder(FetchRequest::class.java).apply {
                kind = 1
                factory = BaseEvent(request, 10)
            }.build()
        }

        @JvmStatic
        fun createClickTask(taskKey: String, targetView: ValueProvider): TaskSpec =
            TaskSpec.builder(FetchRequest::class.java).apply {
                kind = 1
                // The click task declares a Context dependency that the fetch task does not.
                add(TaskDependency.of(Context::class.java))
                factory = PageClickHandler(6, taskKey, targetView)
            }.build()

        @JvmStatic
        fun classForName(className: String): Class<*>? {
            if (CrashLogger.isCrashing(SideSheetOffsets::class.java)) return null
            return try {
                try {
                    Class.forName(className)
                } catch (e: ClassNotFoundException) {
                    null
                }
            } catch (throwable: Throwable) {
                CrashLogger.handleThrowable(SideSheetOffsets::class.java, throwable)
                null
            }
        }

        @JvmStatic
        fun getDeclaredMethodOrNull(target: Class<*>, methodName: String, vararg parameterTypes: Class<*>): Method? {
            if (CrashLogger.isCrashing(SideSheetOffsets::class.java)) return null
            return try {
                try {
                    target.getDeclaredMethod(methodName, *parameterTypes)
                } catch (e: NoSuchMethodException) {
                    null
                }
            } catch (throwable: Throwable) {
                CrashLogger.handleThrowable(SideSheetOffsets::class.java, throwable)
                null
            }
        }

        @JvmStatic
        fun getMethodOrNull(target: Class<*>, methodName: String, vararg parameterTypes: Class<*>): Method? {
            if (CrashLogger.isCrashing(SideSheetOffsets::class.java)) return null
            return try {
                try {
                    target.getMethod(methodName, *parameterTypes)
                } catch (e: NoSuchMethodException) {
                    null
                }
            } catch (throwable: Throwable) {
                CrashLogger.handleThrowable(SideSheetOffsets::class.java, throwable)
                null
            }
        }

        @JvmStatic
        fun invokeMethodOrNull(target: Class<*>, instance: Any?, method: Method, vararg args: Any?): Any? {
            if (CrashLogger.isCrashing(SideSheetOffsets::class.java)) return null
            return try {
                // Null instance stays null, which suits static methods.
                val receiver = instance?.let(target::cast)
                try {
                    method.invoke(receiver, *args)
                } catch (e: IllegalAccessException) {
                    null
                } catch (e: InvocationTargetException) {
                    null
                }
            } catch (throwable: Throwable) {
                CrashLogger.handleThrowable(SideSheetOffsets::class.java, throwable)
                null
            }
        }

        @JvmStatic
        fun getThemedDrawable(context: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            var themedContext: Context = context

            if (theme != null) {
                themedContext = ContextThemeWrapper(themedContext, theme).also {
                    it.applyOverrideConfiguration(theme.resources.configuration)
                }
            }

            return AppCompatResources.getDrawable(themedContext, resId)
        }

        @JvmStatic
        fun createCoroutineStackFrame(throwable: Exception, coroutineName: String): StackTraceElement {
            val topFrame = throwable.stackTrace[0]

            return StackTraceElement(
                "_COROUTINE.$coroutineName", "_",
                topFrame.fileName,
                topFrame.lineNumber
            )
        }
    }

    /**
     * Clamped at zero. For the right edge with O9OOP 1080, P9999 400 and POPP 16, the result is
     * 1080 - 400 - 16 = 664; a negative result becomes 0.
     */
    val minimumOffset: Int
        get() = when (edge) {
            0 -> max(0, behavior.O9OP9 + behavior.POPP)
            else -> max(0, behavior.O9OOP - behavior.P9999 - behavior.POPP)
        }

    /**
     * Not clamped; with the same numbers the left edge gives -416 and the right edge gives 1080.
     */
    val hiddenOffset: Int
        get() = when (edge) {
            0 -> -behavior.P9999 - behavior.POPP
            else -> behavior.O9OOP
        }

    /**
     * For a right sheet with view.left 680 and POPP 16, this gives 664.
     */
    fun viewToMarginEdgeOffset(view: View): Int = when (edge) {
        0 -> view.right + behavior.POPP
        else -> view.left - behavior.POPP
    }
}
