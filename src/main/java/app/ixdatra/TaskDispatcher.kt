/*
 * Runs one of many unrelated deferred actions, chosen by the integer kind given at construction
 * and performed on the single target object. Each branch casts target to the type that branch
 * expects, so a kind paired with the wrong target throws ClassCastException when invoked. Results
 * differ by branch: most return Unit, some return true, and others return the object they build or
 * read. Branches that go through a fragment or page reference do nothing when that reference
 * yields null.
 */
package app.ixdatra

import com.ss.ttvideoengine.lifecycleScopeOf

import android.app.job.JobScheduler
import android.os.Build
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM
import androidx.lifecycle.viewModelScope
import androidx.room.SharedSQLiteStatement
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.background.systemjob.wmJobScheduler
import androidx.work.impl.utils.EnqueueRunnable
import app.ui.binding.TextFrameBinding as DramaListBinding
import app.ui.binding.TitledListBinding as JostlrtshiBinding
import app.ui.binding.TextFrameBinding as ShortPlayItemBinding
import fenteren.surgenc.advanndin.bentinl.Bidlec_Impl
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.EncouhoruActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.JostlrtshiActivity
import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar
import fenteren.surgenc.advanndin.irrndou.refult.ContnioActivity
import app.data.DramaItem
import db.PageDao as DramaItemDao_Impl
import entries.PageEntry
import episodes.EpisodeFragment
import episodes.EpisodeLoader
import feed.DramaListFragment
import feed.DramaListHandler
import java.util.concurrent.Callable
import kotlin.random.Random
import kotlin.reflect.KType
import kotlin.time.AbstractLongTimeSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.hashCodeImpl
import model.DramaRecord
import pages.ActionPage
import pages.ActionPageHandler
import pages.InfoPage
import pages.TextPage
import playback.openPlayer
import scope.AppScopes
import app.text.Strings as StringDecoder
import sync.LoggingExceptionHandler
import sync.RecordSyncTask
import theme.BarStyles
import ui.SystemBars
import util.CommonExt
import util.Startup
import viewmodel.HomeLoadTask
import viewmodel.HomeScreen
import viewmodel.HomeViewModel

/** Runs one of several deferred actions on [target]; [kind] selects which one. */
class TaskDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {
	/**
	 * Any kind outside 0 to 28, negatives included, falls to the else branch and builds the Unit
	 * object descriptor.
	 */
	override fun invoke(): Any? = when (kind) {
		0 -> run {
    val fragment = target as IxdaTraItemFragment
    val play = fragment.ixdaTra
    if (play != null) {
        // The report is sent whenever a play exists, even if no host activity is available
        // afterwards to open the player.
        CommonExt.report(StringDecoder.decode(byteArrayOf()), 6, fragment.reportParams)
        fragment.getHostActivity()?.let { activity ->
            RudeendActivity.openPlayer(
                activity,
                com.bumptech.glide.PPOPP_2.OOPPO(play),
                fragment.episode,
                fragment.position,
                source = fragment.source
            )
        }
    }
    Unit
}
		1 -> run {
    // The fragment may no longer be available; then nothing is hidden and the branch still returns
    // Unit.
    val fragment = (target as ItemFragmentHandler).fragmentRef.get() as IxdaTraItemFragment?
    (fragment?.binding as ShortPlayItemBinding?)?.contentLayout?.let {
        CommonExt.hide(it)
    }
    Unit
}
		2 -> run {
    val fragment = target as DramaRecordFragment
    val record = fragment.record
    if (record != null) {
        CommonExt.report(StringDecoder.decode(byteArrayOf()), 6, fragment.reportParams)
        fragment.getHostActivity()?.let { activity ->
            RudeendActivity.openPlayer(
                activity,
                com.bumptech.glide.PPOPP_2.O9OOO(record),
                fragment.episode,
                fragment.position,
                source = fragment.source
            )
        }
    }
    Unit
}
		3 -> run {
    val fragment = (target as DramaInfoHandler).fragmentRef.get() as DramaInfoFragment?
    val item = fragment?.dramaInfo
    if (item != null) {
        val activity = fragment.getHostActivity()
        // Unlike kinds 0 and 2, reporting here happens only once a host activity is confirmed, so
        // no report is sent when the player cannot open.
        if (activity != null) {
            CommonExt.report(StringDecoder.decode(byteArrayOf()), 6, fragment.reportParams)
            RudeendActivity.openPlayer(
                activity,
                com.bumptech.glide.PPOPP_2.P9999(item),
                fragment.episode,
                fragment.position,
                source = fragment.source
            )
        }
    }
    // Returns true rather than Unit.
    true
}
		4 -> run {
    val fragment = (target as DramaListHandler).fragmentRef.get() as DramaListFragment?
    (fragment?.binding as DramaListBinding?)?.contentLayout?.let {
        CommonExt.hide(it)
    }
    Unit
}
		5 -> run {
    val viewLifecycleOwner = (target as EpisodeFragment).viewLifecycleOwner
    // Ties the loader's scope to the fragment's view lifecycle, so its work ends with the view
    // rather than with the fragment. The started loader is returned.
    val scope = lifecycleScopeOf(byteArrayOf(), viewLifecycleOwner, viewLifecycleOwner)
    val loader = EpisodeLoader(scope)
    loader.start()
    loader
}
		6 -> PageEntry((target as TextPage).text)
		7 -> PageEntry((target as ActionPage).text)
		8 -> run {
    // Invokes the page's action with its own argument only while the page is still reachable. The
    // branch returns true either way.
    val item = (target as ActionPageHandler).pageRef.get() as ActionPage?
    item?.onAction?.invoke(item.actionArg)
    true
}
		9 -> PageEntry((target as InfoPage).text)
		10 -> run {
    val vm = target as HomeViewModel
    // Launching in viewModelScope cancels the load when the view model is cleared.
    vm.viewModelScope.launch(block = HomeLoadTask(vm, null))
    Unit
}
		11 -> run {
    ((target as HomeScreen).viewModelLazy.value as HomeViewModel).refresh()
    Unit
}
		12 -> run {
    target as EncouhoruActivity
    Unit
}
		13 -> run {
    val activity = target as JostlrtshiActivity
    // Picks light or dark bar styling from the activity, then applies it together with the title
    // bar from the activity's binding.
    val type = if (activity.useLightBars()) BarStyles.LIGHT else BarStyles.DARK
    val titleBar: Turbimbar = (activity.requireBinding() as JostlrtshiBinding).titleBar
    SystemBars.apply(activity, type, titleBar)
    Unit
}
		14 -> run {
    (target as ContnioActivity).finish()
    Unit
}
		15 -> (target as ViewModelStoreOwner).savedStateHandlesVM
		16 -> run {
    (target as Runnable).run()
    Unit
}
		17 -> (target as Callable<*>).call()
		18 -> (target as SharedSQLiteStatement).createNewStatement()
		19 -> run {
    val owner = target as SavedStateRegistryOwner
    owner.lifecycle.addObserver(Recreator(owner))
    Unit
}
		20 -> run {
    EnqueueRunnable.enqueue(target as WorkContinuationImpl)
    Unit
}
		21 -> run {
    val workManager = target as WorkManagerImpl
    val context = workManager.applicationContext
    // On API 34 and above, every job in this context's WorkManager job scheduler is cancelled as
    // well.
    if (Build.VERSION.SDK_INT >= 34) {
        context.wmJobScheduler.cancelAll()
    }
    val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
    // Each pending system job that SystemJobScheduler reports for this context is cancelled one by
    // one. A null or empty result skips the loop.
    val pendingJobs = SystemJobScheduler.getPendingJobs(context, jobScheduler)
    if (pendingJobs != null && !pendingJobs.isEmpty()) {
        for (jobInfo in pendingJobs) {
            SystemJobScheduler.cancelJobById(jobScheduler, jobInfo.id)
        }
    }
    // Scheduled state is reset only after the jobs are cancelled, so the following schedule call
    // treats that work as unscheduled and registers it again.
    val database = workManager.workDatabase
    database.workSpecDao().resetScheduledState()
    Schedulers.schedule(workManager.configuration, database, workManager.schedulers)
    Unit
}
		22 -> run {
    // Initialization is ensured before a new scope is created. Exceptions from the sync task are
    // routed to the logging handler attached to the launch.
    Startup.ensureInit()
    val scope = AppScopes.newScope()
    val handler = LoggingExceptionHandler(CoroutineExceptionHandler.Key)
    scope.launch(handler, block = RecordSyncTask(target as DramaRecord, null))
    Unit
}
		23 -> DramaItemDao_Impl(target as Bidlec_Impl)
		24 -> run {
    val item = target as DramaItem
    runCatching {
        // A blank candidate string yields null ids, so the result falls back to 1.
        val ids = item.candidates.takeIf { it.isNotBlank() }?.split(StringDecoder.decode(byteArrayOf()))
        // Returns one random entry parsed as an Int. With entries "4" and "x", picking "4" gives
        // 4, while picking "x" fails to parse and gives 1. An empty list also gives 1, and any
        // thrown exception is mapped to 1 by getOrElse.
        ids?.randomOrNull(Random)?.toIntOrNull() ?: 1
    }.getOrElse { 1 }
}
		25 -> (target as AbstractLongTimeSource).read()
		26 -> run {
    val serializer = target as PolymorphicSerializer<*>
    // Builds the open polymorphic descriptor with builder action 25, then attaches the
    // serializer's base class as context.
    buildSerialDescriptor(
        "kotlinx.serialization.Polymorphic",
        PolymorphicKind.OPEN,
        builderAction = BuilderAction(serializer, 25)
    ).withContext(serializer.baseClass)
}
		// Reads the classifier of the first KType in the list. An empty list throws
		// IndexOutOfBoundsException.
		27 -> ((target as ArrayList<*>)[0] as KType).classifier
		28 -> (target as SerialDescriptorImpl).let {
    // Hashes the descriptor together with its type parameter descriptors.
    it.hashCodeImpl(it.typeParametersDescriptors)
}
		else -> buildSerialDescriptor(
    "kotlin.Unit",
    StructureKind.OBJECT,
    builderAction = BuilderAction(target as ObjectSerializer<*>, 27)
)
	}
}
