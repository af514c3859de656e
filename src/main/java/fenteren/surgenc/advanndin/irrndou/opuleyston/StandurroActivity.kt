/*
 * Runs the launch screen: onCreate runs an integrity check and installs the splash screen, then
 * the base class builds the binding by hand and calls the init hooks. initView closes every other
 * tracked activity, preloads both splash placements and branches on the first-launch preference.
 * When it is set, it handles any deep link, starts a task and loads the primary placement with a
 * callback bound to that task's job. Otherwise it initializes remote state, registers the listener
 * that onDestroy removes, and proceeds, asking for one permission first above SDK 31. navigateNext
 * is the exit, and the finished flag lets only its first call start the next activity.
 */
package fenteren.surgenc.advanndin.irrndou.opuleyston

import activitystack.ActivityStack
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import back.BackPressCallback
import bin.edisaputra.manager.PlayerActivity
import bin.edisaputra.protector.SignatureCheck
import bindings.ActivitySplashBinding
import callbacks.JobBoundCallback
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import core.AppSettings
import core.Launcher
import fenteren.surgenc.advanndin.invipunc.BaseActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.ratonfus.Sensbut
import app.analytics2.AnalyticsLogger as EventLogger
import extras.IntentExtras
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import permission.PermissionRequest
import permissionutil.PermissionCallbackAdapter
import permissionutil.PermissionUtils
import ad.scene.AdScene as Placement
import ad.scene.AdSceneHelper
import placementconfig.Placements
import prefs.PrefDelegates
import remote.RemoteState
import scopes.AppScopes
import session.SessionStore
import app.ui.CallbackWrapper as ContinuationImageTarget
import app.ui.DelayedActivityFinishLambda as FirstLaunchTask
import app.ui.ImageLoadCallback as ImageLoadCancelHandler
import app.ui.ExceptionLogger as SplashExceptionHandler
import splash.SplashListener
import app.ui.RepeatOnStartedLambda as SplashObserveTask
import splash.SplashPlacementCallback
import splash.SplashProceedAction
import app.ui.StateViewModel as SplashViewModel
import splash.StartupTask
import app.text.Strings as StringCodec

class StandurroActivity : BaseActivity<ActivitySplashBinding>() {

    /**
     * Persisted flag, false until written. isFirstLaunch returns it directly, so it alone picks
     * the initView branch and the navigateNext destination.
     */
    var firstLaunchPref: Boolean by PrefDelegates.preference(
        false,
        StringCodec.decode(byteArrayOf())
    )

    /**
     * Read only in handleDeepLink's fallback, where false (the default) lets the two restore
     * placements be shown.
     */
    var consentPref: Boolean by PrefDelegates.preference(
        false,
        StringCodec.decode(byteArrayOf())
    )

    var currentPageState: Boolean by PrefDelegates.preference(
        false,
        StringCodec.decode(byteArrayOf())
    )

    val viewModel: SplashViewModel by viewModels()

    /**
     * Evaluated once when the instance is constructed, before onCreate; true only when the
     * first-launch flag is false and Launcher reports ready.
     */
    var isFirstRun = !isFirstLaunch() && Launcher.isReady()
    val resultLiveData = MutableLiveData<Any?>(null)

    /**
     * Set by the first navigateNext call so that later calls from other paths return at once.
     */
    var finished = false

    companion object {
        @JvmField
        var startPage = 0

        /** Loads [model] as a drawable and suspends until the target reports back. */
        @JvmStatic
        suspend fun loadDrawable(activity: StandurroActivity, model: Any?): Any? =
            suspendCancellableCoroutine<Any?> { continuation ->
                val target = ContinuationImageTarget(continuation, 0)
                // Glide.with(activity) ties the request to this activity's lifecycle.
                val requestManager = Glide.with(activity)
                val builder = requestManager.asDrawable().load(model)
                @Suppress("UNCHECKED_CAST")
                builder.into(target as com.bumptech.glide.request.target.Target<Drawable>)
                // If the suspended caller is cancelled, the handler receives both the activity and
                // the target.
                continuation.invokeOnCancellation { ImageLoadCancelHandler(activity, target).invoke(it) }
            }

        @JvmStatic
        fun getPrimaryOption(): Placement {
            // Remote state is read on every call, so the result follows the current variant: 1
            // gives the primary placement, while 0, 2 or any other value gives the secondary.
            if (RemoteState.current().variant == 1) {
                return Placements.SPLASH_PRIMARY
            }
            return Placements.SPLASH_SECONDARY
        }
    }

    override fun createViewBinding(): ViewBinding {
        // Inflated with no parent and not attached; the root is later cast to ConstraintLayout.
        val view = layoutInflater.inflate(2131427388, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = 2131231048
        // return@run leaves only this block and falls through to the error below; only the full
        // chain reaching the constructor returns from the function.
        run {
            val firstText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231048) ?: return@run
            id = 2131231070
            val firstImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131231070) ?: return@run
            id = 2131231129
            val secondText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231129) ?: return@run
            id = 2131231163
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, 2131231163) ?: return@run
            id = 2131231172
            val secondImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131231172) ?: return@run
            id = 2131231179
            ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231179) ?: return@run
            id = 2131231182
            val shapeableImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131231182) ?: return@run
            id = 2131231328
            ViewBindings.findChildViewById<AppCompatImageView>(view, 2131231328) ?: return@run
            id = 2131231329
            ViewBindings.findChildViewById<AppCompatImageView>(view, 2131231329) ?: return@run
            id = 2131231338
            val innerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131231338) ?: return@run
            id = 2131231454
            ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231454) ?: return@run
            id = 2131231530
            val frameContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131231530) ?: return@run
            id = 2131231586
            ViewBindings.findChildViewById<Guideline>(view, 2131231586) ?: return@run
            id = 2131231591
            val thirdText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231591) ?: return@run
            id = 2131231705
            ViewBindings.findChildViewById<Guideline>(view, 2131231705) ?: return@run
            id = 2131231713
            ViewBindings.findChildViewById<Sensbut>(view, 2131231713) ?: return@run
            // Sixteen children are looked up but only nine are stored, together with the root; the
            // rest are only required to exist.
            return ActivitySplashBinding(
                view as ConstraintLayout,
                firstText, firstImage, secondText, scrollView, secondImage,
                shapeableImage, innerLayout, frameContainer, thirdText
            )
        }
        // id holds the value set just before the failed lookup. For example, a missing scroll view
        // leaves 2131231163, whose resource name is appended to the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringCodec.decode(byteArrayOf()) + resourceName)
    }

    override fun initObservers() {
        // Launched in lifecycleScope, so the observer block is cancelled with the activity; the
        // handler receives uncaught failures from it.
        lifecycleScope.launch(
            SplashExceptionHandler(CoroutineExceptionHandler.Key),
            block = SplashObserveTask(this, null)
        )
    }

    override fun initView() {
        onBackPressedDispatcher.addCallback(this, BackPressCallback(true, 1))

        // Capture startPage from intent
        app.analytics2.EventLogger.startPage = if (IntentExtras.payload(intent) == null) {
            0
        } else {
            // No payload gives 0. A payload whose page value is absent or not an integer gives 1,
            // and a page value of "3" gives 3.
            IntentExtras.pageValue(intent)?.toIntOrNull() ?: 1
        }

        // Finish every other activity in the stack
        for (activity in ActivityStack.instance.activities()) {
            // Exact class comparison, so other instances of this activity are left open; the zero
            // transition suppresses each closing animation.
            if (activity.javaClass != StandurroActivity::class.java) {
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
        }

        setImmersive(true)

        // Both splash placements are preloaded on every launch, so whichever one getPrimaryOption
        // later picks is already loading.
        AdSceneHelper.loadAd(this, Placements.SPLASH_PRIMARY, 2, null)
        AdSceneHelper.loadAd(this, Placements.SPLASH_SECONDARY, 2, null)

        (binding as ActivitySplashBinding).contentLayout.setOnTouchListener { _, _ -> true } // TouchHandler case 0 (the rest of it calls ad-SDK internals)

        EventLogger.logEvent(StringCodec.decode(byteArrayOf()))
        if (isFirstLaunch()) {
            AdSceneHelper.reportEvent(StringCodec.decode(byteArrayOf()))

            StringCodec.decode(byteArrayOf())
            StringCodec.decode(byteArrayOf())

            // Handle deep link
            handleDeepLink(intent)

            // The job is handed to the callback below, tying that placement load to this task.
            val job = lifecycleScope.launch(block = FirstLaunchTask(this, null))

            val placement = getPrimaryOption()
            StringCodec.decode(byteArrayOf())
            StringCodec.decode(byteArrayOf())
            placement.key
            AdSceneHelper.loadAd(this, placement, 0, JobBoundCallback(10, job, this))
        } else {
            // Registered only on this branch; onDestroy removes the listener whatever branch ran.
            RemoteState.initialize()
            RemoteState.listeners.add(listener)

            val launch = SplashProceedAction(this, 0)
            // Only SDK 32 and above go through the permission request; older versions proceed
            // immediately.
            if (Build.VERSION.SDK_INT > 31) {
                EventLogger.logEvent(StringCodec.decode(byteArrayOf()))
                val request = PermissionRequest(this)
                val permission = StringCodec.decode(byteArrayOf())
                val permissions = request.permissions as ArrayList<String>
                // The permission is added only if absent, so the list never holds it twice.
                if (!PermissionUtils.containsPermission(permissions, permission)) {
                    permissions.add(permission)
                }
                // The adapter runs the same proceed action after the request completes, matching
                // the direct call below.
                request.request(PermissionCallbackAdapter(launch))
            } else {
                launch.invoke()
            }
        }

        // Started in the application scope, so it continues after this activity finishes.
        AppScopes.applicationScope().launch(block = StartupTask(2, null))
    }

    /** Reads two query parameters from the deep link; falls back to the saved value when neither is set. */
    fun handleDeepLink(intent: Intent?) {
        var sessionAttrsWritten = false
        // An empty data string counts as no link. The whole string is percent-decoded before
        // parsing, so encoded query parameters become readable.
        val rawUri = intent?.data?.toString()?.takeIf { it.isNotEmpty() }
        val url = rawUri?.let { Uri.decode(it) }
        if (url != null) {
            StringCodec.decode(byteArrayOf())
            StringCodec.decode(byteArrayOf())
            val uri = Uri.parse(url)
            val primaryValue = uri.getQueryParameter(StringCodec.decode(byteArrayOf()))
                ?.takeIf { it.isNotEmpty() }
            // Each non-empty parameter is logged and written to the session store; when both are
            // present, the secondary value is written last.
            if (primaryValue != null) {
                EventLogger.logEvent(
                    StringCodec.decode(byteArrayOf()),
                    StringCodec.decode(byteArrayOf()) to StringCodec.decode(byteArrayOf()),
                    StringCodec.decode(byteArrayOf()) to primaryValue
                )
                SessionStore.update(primaryValue)
                sessionAttrsWritten = true
            }
            val secondaryValue = uri.getQueryParameter(StringCodec.decode(byteArrayOf()))
                ?.takeIf { it.isNotEmpty() }
            if (secondaryValue != null) {
                EventLogger.logEvent(
                    StringCodec.decode(byteArrayOf()),
                    StringCodec.decode(byteArrayOf()) to StringCodec.decode(byteArrayOf()),
                    StringCodec.decode(byteArrayOf()) to secondaryValue
                )
                SessionStore.update(secondaryValue)
                sessionAttrsWritten = true
            }
        }
        // The saved value is used only when neither parameter was written, it has not already been
        // restored, and it is non-empty.
        if (!sessionAttrsWritten) {
            val consent = consentPref
            val savedValue = AppSettings.savedValue
            if (!AppSettings.valueRestored && savedValue.isNotEmpty()) {
                StringCodec.decode(byteArrayOf())
                StringCodec.decode(byteArrayOf())
                SessionStore.update(savedValue)
                // Restore placements are shown only when Launcher is ready and the consent flag is
                // still false.
                if (Launcher.isReady() && !consent) {
                    AdSceneHelper.showAd(Placements.RESTORE_PRIMARY, this, 1, null)
                    AdSceneHelper.showAd(Placements.RESTORE_SECONDARY, this, 1, null)
                }
            }
        }
    }

    /** Check if this is the first launch */
    fun isFirstLaunch(): Boolean = firstLaunchPref

    /** Navigate to next page */
    fun navigateNext() {
        // Callers include trySetup's failure path and callbacks built with this activity, so
        // without the guard the next activity could be started twice.
        if (finished) return
        finished = true
        if (isFirstLaunch()) {
            Launcher.start(this, EnlslasActivity::class.java, intent)
        } else {
            EventLogger.logEvent(StringCodec.decode(byteArrayOf()))
            Launcher.start(this, JostlrtshiActivity::class.java, intent)
        }
        // The exit placement is loaded before finish, while this activity is still valid as the
        // context.
        AdSceneHelper.loadAd(this, Placements.SPLASH_EXIT, 0, null)
        finish()
    }

    fun trySetup() {
        // Any Throwable from choosing or showing the placement sends the user straight on, so the
        // splash cannot hang on a failed display.
        try {
            val placement = getPrimaryOption()
            EventLogger.logEvent(
                StringCodec.decode(byteArrayOf()),
                StringCodec.decode(byteArrayOf()) to placement.key
            )
            AdSceneHelper.showInLayout(
                this,
                placement,
                (binding as ActivitySplashBinding).frameContainer,
                SplashPlacementCallback(this, 2)
            )
        } catch (_: Throwable) {
            navigateNext()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The check runs first, before the splash screen or any layout work.
        SignatureCheck.verifyIntegrity(this)

        PlayerActivity.ToastTextShow(this)

        // installSplashScreen is called before super.onCreate, as the splash screen library
        // requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // runCatching swallows any failure from the removal.
        runCatching { RemoteState.listeners.remove(listener) }
    }

    /**
     * Initialized during construction, so it is already set when initView registers it.
     */
    val listener = SplashListener(this, null)
}
