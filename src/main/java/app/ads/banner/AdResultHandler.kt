package app.ads.banner

import com.ss.ttvideoengine.equalsDecodedBytes

import android.content.Context
import ad.scene.AdScene
import app.download.DownloadManager
import app.text.Strings
import codec.PayloadKeys
import drama.task.AdResult
import drama.task.LoadRequest
import kotlinx.coroutines.Job
import w1.CallbackTask

// fnId selects the case: 0..2 route a status string to the captured callbacks, any other value finishes a load.
class AdResultHandler(private val fnId: Int, private val first: Any?, private val second: Any?, private val third: Any?, private val fourth: Any?): Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when(fnId) {
            0 -> {
                var cfg = value as String
                (first as kotlinx.coroutines.Job).cancel(null)

                if (equalsDecodedBytes(cfg, byteArrayOf())) {
                    (second as CallbackTask).success()
                } else if (equalsDecodedBytes(cfg, byteArrayOf())) {
                    (third as CallbackTask).success()
                } else if (equalsDecodedBytes(cfg, byteArrayOf()) ||
                    equalsDecodedBytes(cfg, byteArrayOf())
                ) {
                    (fourth as CallbackTask).onResult(cfg)
                    (third as CallbackTask).success()
                }
            }
            1 -> {
                var cfg = value as String
                (first as kotlinx.coroutines.Job).cancel(null)

                if (equalsDecodedBytes(cfg, byteArrayOf())) {
                    (second as CallbackTask).success()
                } else if (equalsDecodedBytes(cfg, byteArrayOf())) {
                    (third as CallbackTask).success()
                } else if (equalsDecodedBytes(cfg, byteArrayOf()) ||
                    equalsDecodedBytes(cfg, byteArrayOf())
                ) {
                    (fourth as CallbackTask).onResult(cfg)
                    (third as CallbackTask).success()
                }
            }
            2 -> {
                var cfg = value as String
                (first as kotlinx.coroutines.Job).cancel(null)

                if (equalsDecodedBytes(cfg, byteArrayOf())) {
                    (second as CallbackTask).success()
                } else if (equalsDecodedBytes(cfg, byteArrayOf())) {
                    (third as CallbackTask).success()
                } else if (equalsDecodedBytes(cfg, byteArrayOf()) ||
                    equalsDecodedBytes(cfg, byteArrayOf())
                ) {
                    (fourth as CallbackTask).onResult(cfg)
                }
            }
            else -> {
                val thr = value as Throwable?
                val adManager = first as app.download.DownloadManager
                adManager.host.name

                val unitId = adManager.config.token

                val lr = second as drama.task.LoadRequest
                val sc = fourth as ad.scene.AdScene
                val code = sc.sceneTag
                val template = lr.template
                val adSource = template.label
                val job = lr.job
                job?.hashCode()
                val message = thr?.message

                if (thr != null && message != null && equalsDecodedBytes(message, byteArrayOf())) {
                    Strings.decode(byteArrayOf())
                    lr.result = AdResult(
                        null,
                        Strings.decode(byteArrayOf()),
                        PayloadKeys.encode(Strings.decode(byteArrayOf()))
                    )
                    lr.publish()
                    lr.listener?.onResult(false)
                    com.bumptech.glide.POOP_2.OP9P9(lr)
                } else {
                    val payload = lr.payload
                    if (payload != null) {
                        Strings.decode(byteArrayOf())
                        val cfg = adManager.convert(lr.fallback)
                        val cachedConfig = lr.fallback
                        lr.options = cfg
                        lr.payload = payload
                        lr.fallback = cachedConfig
                        lr.step = 2
                        lr.callback?.invoke(payload)
                        lr.callback = null
                        com.bumptech.glide.POOP_2.P9999(
                            Strings.decode(byteArrayOf()),
                            PayloadKeys.encode(Strings.decode(byteArrayOf())) to lr.name,
                            PayloadKeys.encode(Strings.decode(byteArrayOf())) to template.key,
                            PayloadKeys.encode(Strings.decode(byteArrayOf())) to lr.options!!.network,
                            Strings.decode(byteArrayOf()) to lr.options!!.adType,
                            PayloadKeys.encode(Strings.decode(byteArrayOf())) to LoadRequest.encode(lr.extras),
                            PayloadKeys.encode(Strings.decode(byteArrayOf())) to lr.sourceInfo.origin,
                            PayloadKeys.encode(Strings.decode(byteArrayOf())) to lr.attempts.toString()
                        )
                        adManager.onPrepare(third as Context, sc, lr)
                        lr.listener?.onResult(true)
                    } else {
                        if (lr.result == null) {
                            lr.result = AdResult(null, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
                            lr.publish()
                            Strings.decode(byteArrayOf())
                            lr.listener?.onResult(false)
                            com.bumptech.glide.POOP_2.OP9P9(lr)
                        } else {
                            lr.publish()
                            Strings.decode(byteArrayOf())
                            lr.listener?.onResult(false)
                            com.bumptech.glide.POOP_2.OP9P9(lr)
                        }
                    }
                }
                lr.job = null
            }
        }
    }

}
