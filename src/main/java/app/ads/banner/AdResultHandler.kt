/*
 * Handles two kinds of results through one function object, chosen by fnId. For fnId 0 to 2 the
 * value is a status string: the captured Job in first is cancelled, then the CallbackTasks in
 * second, third and fourth run depending on the status. Any other fnId finishes a LoadRequest from
 * an optional Throwable. It writes result, state, meta and payload on the request, calls the
 * request's callback with true or false, and reports the outcome through POOP_2.P9999. The
 * request's job is cleared when this case ends.
 */
package app.ads.banner

import com.ss.ttvideoengine.equalsDecodedBytes

import android.content.Context
import ad.scene.AdScene
import app.download.DownloadManager
import app.text.Strings
import codec.PropertyKeys
import com.bumptech.glide.POOP_2
import drama.task.AdResult
import drama.task.LoadRequest
import kotlinx.coroutines.Job
import w1.CallbackTask

// fnId selects the case: 0..2 route a status string to the captured callbacks, any other value finishes a load.
class AdResultHandler(private val fnId: Int, private val first: Any?, private val second: Any?, private val third: Any?, private val fourth: Any?): Function1<Any?, Unit> {
    /**
     * What first to fourth must hold depends on fnId, so a capture that does not match the case
     * makes a cast throw ClassCastException.
     */
    override fun invoke(value: Any?) {
        when(fnId) {
            0 -> {
                // A null or non-String value makes this cast throw. The Job is cancelled before
                // the status is checked, so even an unknown status stops it and then runs nothing
                // else.
                var cfg = value as String
                (first as kotlinx.coroutines.Job).cancel(null)

                // For example, "timeout" passes "timeout" to fourth and then runs third, so a
                // failure also takes the close path.
                if (cfg == "impression") {
                    (second as CallbackTask).execute()
                } else if (cfg == "close") {
                    (third as CallbackTask).execute()
                } else if (cfg == "fail" ||
                    cfg == "timeout"
                ) {
                    (fourth as CallbackTask).executeWith(cfg)
                    (third as CallbackTask).execute()
                }
            }
            1 -> {
                var cfg = value as String
                (first as kotlinx.coroutines.Job).cancel(null)

                if (cfg == "impression") {
                    (second as CallbackTask).execute()
                } else if (cfg == "close") {
                    (third as CallbackTask).execute()
                } else if (cfg == "fail" ||
                    cfg == "timeout"
                ) {
                    (fourth as CallbackTask).executeWith(cfg)
                    (third as CallbackTask).execute()
                }
            }
            // Same as cases 0 and 1, except that on "fail" or "timeout" only fourth runs and third
            // does not.
            2 -> {
                var cfg = value as String
                (first as kotlinx.coroutines.Job).cancel(null)

                if (cfg == "impression") {
                    (second as CallbackTask).execute()
                } else if (cfg == "close") {
                    (third as CallbackTask).execute()
                } else if (cfg == "fail" ||
                    cfg == "timeout"
                ) {
                    (fourth as CallbackTask).executeWith(cfg)
                }
            }
            else -> {
                // A null Throwable means the load ended without an error.
                val thr = value as Throwable?
                val adManager = first as app.download.DownloadManager
                adManager.name.name

                val unitId = adManager.config.id

                val lr = second as drama.task.LoadRequest
                val sc = fourth as ad.scene.AdScene
                val code = sc.sceneId
                val template = lr.config
                val adSource = template.label
                val job = lr.job
                job?.hashCode()
                val message = thr?.message

                // This branch is taken only when the error message equals the decoded comparison
                // bytes. It stores a failure AdResult, marks state 0 and reports false.
                if (thr != null && message != null && equalsDecodedBytes(message, byteArrayOf())) {
                    Strings.decode(byteArrayOf())
                    lr.result = AdResult(
                        null,
                        Strings.decode(byteArrayOf()),
                        PropertyKeys.resolve(Strings.decode(byteArrayOf()))
                    )
                    lr.state = 0
                    lr.callback?.executeWith(false)
                    POOP_2.P9999("ad_load_fail", "name" to lr.key)
                } else {
                    // Here success depends only on whether a payload is present. A Throwable with
                    // any other message still counts as loaded if the payload exists.
                    val payload = lr.payload
                    if (payload != null) {
                        Strings.decode(byteArrayOf())
                        // networkInfo derives the metadata from the payload. Its name and code go
                        // into the report below.
                        val cfg = adManager.networkInfo(lr.payload)
                        val cachedConfig = lr.payload
                        lr.meta = cfg
                        lr.payload = payload
                        lr.payload = cachedConfig
                        // State 2 marks a loaded request, while the failure paths set 0.
                        lr.state = 2
                        lr.callback?.executeWith(true)
                        lr.callback = null
                        POOP_2.P9999(
                            Strings.decode(byteArrayOf()),
                            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to lr.name,
                            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to template.label,
                            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to cfg.name,
                            Strings.decode(byteArrayOf()) to cfg.code,
                            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to lr.index,
                            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to lr.network,
                            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to lr.attempt.toString()
                        )
                        // Here third must be a Context, whereas cases 0 to 2 use it as a
                        // CallbackTask.
                        adManager.onLoadFinished(third as Context, sc, lr)
                        lr.callback?.executeWith(true)
                    } else {
                        // With no payload the load fails. A new AdResult is made only when none
                        // exists, so an earlier result is kept.
                        if (lr.result == null) {
                            lr.result = AdResult(null, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
                            lr.state = 0
                            Strings.decode(byteArrayOf())
                            lr.callback?.executeWith(false)
                            POOP_2.P9999("ad_load_fail", "name" to lr.key)
                        } else {
                            lr.state = 0
                            Strings.decode(byteArrayOf())
                            lr.callback?.executeWith(false)
                            POOP_2.P9999("ad_load_fail", "name" to lr.key)
                        }
                    }
                }
                // Runs after every branch of this case, so the request no longer holds a job once
                // its load has finished.
                lr.job = null
            }
        }
    }

}
