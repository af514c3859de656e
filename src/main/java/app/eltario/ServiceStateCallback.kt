/*
 * One-argument callback whose behaviour is chosen by i. Mode 0 reacts to the current drama item by
 * starting or stopping DashntitService. Modes 2, 3, 4, 7, 8 and the default each clear one shared
 * job field, which lets an instance serve as that job's completion handler.
 */
package app.eltario

import android.content.Intent
import app.analytics2.EventLogger as AnalyticsReporter
import com.bytedance.sdk.ixdatra.api.IxdaTra
import belmero.convimpos.subrouse.enroldwell.DashntitService
import app.data.DramaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.notify.NotificationHelper
import app.core.AppUtils as AppContextHolder
import app.text.Strings as StringDecoder

/**
* 定义lambda表达式
 */
class ServiceStateCallback(val i: Int): (Any?) -> Unit {
    override fun invoke(adId: Any?) {
        when(i) {
            0 -> {
                // Mode 0 takes a DramaItem or null. A null item stops the service if it is
                // running, then returns without touching PlayStore.
                adId as DramaItem?
                if (adId == null) {

                    val enableNotify = DashntitService.isRunning()
                    if (enableNotify) {
                        val intent = Intent(AppContextHolder.getContext(), DashntitService::class.java)
                        intent.setAction(StringDecoder.decode(byteArrayOf()))
                        AppContextHolder.getContext().stopService(intent)
                    }
                    return
                }

                // The item is recorded as current before the code decides how to bring the service
                // up.
                PlayStore.currentItem = adId
                val enableNotify = DashntitService.isRunning()
                // If the service is already running, only NotificationHelper.startNotifyLoop is
                // called.
                if (enableNotify) {
                    NotificationHelper.startNotifyLoop()
                } else if (DashntitService.startJob != null) {
                    StringDecoder.decode(byteArrayOf())
                    StringDecoder.decode(byteArrayOf())
                } else {
                    // The start runs in a new Main-dispatcher scope. Its job is kept in startJob
                    // so that later calls see the start as pending.
                    val scope = CoroutineScope(Dispatchers.Main)
                    DashntitService.startJob = scope.launch {
                        DashntitService.start()
                    }
                    // Mode 8 clears startJob once the start finishes or fails, so a later item can
                    // start the service again.
                    DashntitService.startJob?.invokeOnCompletion(ServiceStateCallback(8))
                }
            }
            1 ->
                adId as DramaItem
            // Each clearing mode nulls only the field it names, dropping the reference to that
            // finished job.
            2 ->
                RecommendFeed.tagFeedJob = null
            3 ->
                RecommendFeed.hotFeedJob = null
            4 ->
                RecommendFeed.categoryFeedJob = null
            5 ->
                adId as IxdaTra
            6 ->
                adId as Int
            7 ->
                AnalyticsReporter.job = null
            8 ->
                DashntitService.startJob = null
            else ->
                NotificationHelper.notifyJob = null
        }
    }
}
