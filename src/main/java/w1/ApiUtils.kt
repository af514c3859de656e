/*
 * Gathers app-wide helpers in one singleton: hex digests, parameter signing, symmetric encryption
 * to Base64, preference-backed hit counters and one-shot flags, lifecycle-bound launching and a
 * single background worker. Signing sorts the parameters, joins the non-empty ones and hands the
 * string to digestHex, which reads the lazily loaded HEX_CHARS table. The lifecycle helpers either
 * launch in the owner's lifecycleScope or run a task when the owner is destroyed. The feed loaders
 * each build a fresh source object and call its fetchAll with a fixed count.
 */
package w1

import android.util.Base64
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.ixdatra.CompareFunction

import codec.PropertyKeys

import config.AppEnvironment

import providers.LazyValueFactory

import app.text.Strings as StringDecoder
import storage.Prefs as PrefsStore
import w1.DestroyObserver as TaskLifecycleObserver

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeMap

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.data.DramaItem
import app.data.Outcome
import app.data.RankApi
import app.flow.DialogHost
import app.flow.PagedFeedSource
import app.flow.StatefulPageSource

/**
 * Hit counters, one-time flags, parameter signing, encryption and lifecycle helpers.
 */
object ApiUtils {

    /**
     * Loaded on first access; digestHex indexes it with nibble values 0 to 15, so it must hold at
     * least 16 characters.
     */
    val HEX_CHARS by lazy { LazyValueFactory(3).invoke() as CharArray }

    val ENCRYPTION_KEY by lazy { LazyValueFactory(4).invoke() as String }

    /**
     * Each digest byte becomes two characters, high nibble first; byte 0xA3 gives HEX_CHARS[10]
     * then HEX_CHARS[3]. If the algorithm is unavailable, the stack trace is printed and an empty
     * string is returned.
     */
    fun digestHex(input: String): String {
        return try {
            val md = MessageDigest.getInstance(StringDecoder.decode(byteArrayOf()))
            md.update(input.toByteArray(Charsets.UTF_8))
            val digest = md.digest()
            val result = CharArray(digest.size shl 1)
            var i = 0
            for (b in digest) {
                // Masking with 0xF0 before the shift drops the sign extension of negative bytes:
                // 0xA3 widens to 0xFFFFFFA3, the mask leaves 0xA0, and the shift gives 10.
                result[i++] = HEX_CHARS[(b.toInt() and 0xF0) ushr 4]
                result[i++] = HEX_CHARS[b.toInt() and 0xF]
            }
            String(result)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * The TreeMap orders keys with the supplied comparator, and keys it rates equal collapse into
     * one entry. Null and empty values are dropped. Each kept pair ends in "&", so the appended
     * final pair follows directly; {b="2", a="1", c=""} yields "a=1&b=2&" plus that pair if a
     * sorts before b.
     */
    fun signParams(params: Map<String, String?>): String {
        val compareFunction = CompareFunction(16)
        val sortedParams = TreeMap<String, String?>(FunctionComparator(compareFunction))
        sortedParams.putAll(params)
        val sb = StringBuilder()
        for ((key, value) in sortedParams) {
            if (!value.isNullOrEmpty()) {
                sb.append("$key=$value&")
            }
        }
        // This last pair always appears, even when every parameter was dropped, and it carries no
        // trailing "&".
        sb.append("${PropertyKeys.resolve(StringDecoder.decode(byteArrayOf()))}=${AppEnvironment.signingValue()}")
        return digestHex(sb.toString())
    }

    /**
     * Returns the cipher text as Base64 with no line wraps. On any exception, such as a key length
     * the cipher rejects at init, it prints the trace and returns the value resolved from
     * PropertyKeys instead of throwing.
     */
    fun encrypt(cleartext: String): String {
        return try {
            val raw = ENCRYPTION_KEY.toByteArray(Charsets.UTF_8)

            val keySpec = SecretKeySpec(raw, StringDecoder.decode(byteArrayOf()))
            // The key bytes double as the IV
            val iv = IvParameterSpec(keySpec.encoded)
            val cipher = Cipher.getInstance(StringDecoder.decode(byteArrayOf()))

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv)

            val encrypted = cipher.doFinal(cleartext.toByteArray(Charsets.UTF_8))
            val encoded = Base64.encode(encrypted, Base64.NO_WRAP)
            String(encoded, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            PropertyKeys.resolve(StringDecoder.decode(byteArrayOf()))
        }
    }

    fun makeBold(textView: TextView) {
        textView.paint.isFakeBoldText = true
    }

    /**
     * Launches a coroutine in the owner's lifecycleScope, which passes the same owner and block on
     * to launchOnMainCoroutine.
     */
    fun runOnLifecycle(lco: LifecycleOwner, block: () -> Unit) {
        launchOnLifecycle(lco) { launchOnMainCoroutine(lco, block) }
    }

    /**
     * Jobs in lifecycleScope are cancelled when the owner is destroyed; DEFAULT start schedules
     * the block at once.
     */
    fun launchOnLifecycle(lifecycleOwner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        lifecycleOwner.lifecycleScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT, block)

    /**
     * Derives two keys from the hit name, a timestamp key and a count key that extends it with a
     * suffix. It stores the current time, then adds one to the stored count, so a count of 4
     * becomes 5. saveInt takes the value first and the key second.
     */
    fun recordHit(hit: String) {
        val tsKey = "${PropertyKeys.resolve(StringDecoder.decode(byteArrayOf()))}_${hit}"
        val countKey = "${tsKey}_${PropertyKeys.resolve(StringDecoder.decode(byteArrayOf()))}"
        PrefsStore.saveLong(tsKey, System.currentTimeMillis())
        PrefsStore.saveInt(PrefsStore.getInt(countKey) + 1, countKey)
    }

    /**
     * Builds the key exactly as runOnce does, so both read the same flag.
     */
    fun hasRun(key: String): Boolean {
        val prefKey = androidx.activity.POP9.OOPPO(PropertyKeys.resolve(StringDecoder.decode(byteArrayOf())), key)
        return com.bumptech.glide.PPOPP_2.PO9(false, prefKey) as Boolean
    }

    // Invokes the runnable only the first time for the given key, then stores the flag
    fun runOnce(key: String, runnable: () -> Unit) {
        val prefKey = androidx.activity.POP9.OOPPO(PropertyKeys.resolve(StringDecoder.decode(byteArrayOf())), key)
        val hasRun = com.bumptech.glide.PPOPP_2.PO9(false, prefKey) as Boolean
        if (!hasRun) {
            // The flag is written before the runnable runs, so a runnable that throws is still not
            // run again for this key.
            com.bumptech.glide.PPOPP_2.OP9P9(true, prefKey)

            runnable()
        }
    }

    /**
     * An owner that is already destroyed runs the task synchronously right away. Otherwise a
     * DestroyObserver wrapping the task is registered on the lifecycle.
     */
    fun  runWhenDestroyed(lco: LifecycleOwner, task: CallbackTask) {
        if (lco.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            task.execute()
            return
        }
        lco.lifecycle.addObserver(TaskLifecycleObserver(task))
    }

    // Names the callers use for the helpers above

    // Runs the block off the caller's thread; what it throws is logged under the tag
    fun execute(tag: Any?, block: () -> Any?) {
        // All blocks share one worker thread, so they run one at a time in submission order.
        // Catching Throwable keeps the thread alive for later blocks, and each block's return
        // value is discarded.
        worker.execute {
            try {
                block()
            } catch (e: Throwable) {
                // A null tag is logged under the tag "null".
                android.util.Log.w(tag.toString(), e)
            }
        }
    }

    private val worker = java.util.concurrent.Executors.newSingleThreadExecutor()

    fun dispatch(tag: Any?, block: () -> Any?) = execute(tag, block)

    @JvmStatic
    fun runWith(tag: Any?, block: () -> Any?) = execute(tag, block)

    fun styleHeadline(textView: TextView) = makeBold(textView)

    /**
     * Same flag lookup as hasRun.
     */
    fun isPresent(key: String): Boolean = hasRun(key)

    fun observeLifecycle(lco: LifecycleOwner, task: CallbackTask) = runWhenDestroyed(lco, task)

    fun bindTask(lco: LifecycleOwner, task: CallbackTask) = runWhenDestroyed(lco, task)

    fun bindOption(lco: LifecycleOwner, block: () -> Unit) = runOnLifecycle(lco, block)


    // The home feed loader's sources (app.feed.ContentFragment): JOWO feed blocks, whose SDK call takes no page
    // number (the loader keeps its own paging); the early-items callbacks get nothing from a block request.
    suspend fun loadFirst(page: Int): Outcome = PagedFeedSource().fetchAll(2)

    /**
     * A new StatefulPageSource is created on every call.
     */
    suspend fun loadSecondary(onItems: (List<DramaItem>) -> Unit): Outcome = StatefulPageSource().fetchAll(3)

    suspend fun loadTertiary(onItems: (List<DramaItem>) -> Unit): Outcome = DialogHost(false).fetchAll(4)

    suspend fun loadFallback(): Outcome = PagedFeedSource().fetchAll(1)

    /**
     * DialogHost is built with true here and with false in loadTertiary.
     */
    suspend fun loadWithRetry(page: Int, suppressEmpty: Boolean, onItems: (List<DramaItem>) -> Unit): Outcome =
        DialogHost(true).fetchAll(1)

    suspend fun loadRetryFallback(suppressEmpty: Boolean, onItems: (List<DramaItem>) -> Unit): Outcome =
        StatefulPageSource().fetchAll(2)

    /** The saved dramas of these source ids. */
    suspend fun loadBatch(ids: List<String>): MutableList<DramaItem> = RankApi.fetchDramas(ids)
}
