/*
 * Collects several helpers on one class: a lazily built shared POP9 tracker, stack-trace trimming,
 * a symbol encoder that writes a length-prefixed, position-randomised run of characters, a builder
 * for DramaPlayerFragment arguments, and static HTTP and logging helpers. The encoder reads and
 * advances the EncodingState it is given and appends codewords to it. POP9.OP9PO and the
 * companion's instance are each created under a lock on first use and then reused.
 */
package app.drama

import android.graphics.Bitmap
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.drama.player.DramaPlayerFragment
import app.drama.player.PlayerListener
import app.text.Strings
import barcode.EncodingState
import barcode.SymbolEncoder
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.POP9
import com.facebook.PPOPO_2
import encoding.ModeSelector
import factory.InstanceFactory
import holder.ValueHolder
import image.DecodeListener
import j.drama.play.jowosdk.entity.response.DramaInfo
import lib.core.text.codec.TextCodec
import model.HttpResponse
import pool.BitmapRecycler
import trace.StackTrimmer
import util.ApiHelper

class BannerProvider : DecodeListener, SymbolEncoder, StackTrimmer, InstanceFactory {
    /**
     * The field is read without a lock, then read again under this object's monitor before a POP9
     * is built from the application's LocalBroadcastManager and PPOPO_2(0) and stored back.
     */
    fun getTracker(): POP9 {
        var instance: POP9? = POP9.OP9PO
        if (instance == null) {
            synchronized(this) {
                instance = POP9.OP9PO
                if (instance == null) {
                    val instance2 = LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext())
                    instance = POP9(instance2, PPOPO_2(0))
                    POP9.OP9PO = instance
                }
            }
        }
        return instance!!
    }

    override fun onSessionEnd() {
    }

    // Keeps the first and the last 512 frames of an overlong stack trace
    override fun truncateStackTrace(stacktrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of 1024 frames or fewer come back as the same array, untouched.
        if (stacktrace.size <= 1024) {
            return stacktrace
        }
        // Example: 2000 frames copy indices 0 to 511 and 1488 to 1999; every slot is filled, so
        // requireNoNulls succeeds.
        val arrayOfNulls = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(stacktrace, 0, arrayOfNulls, 0, 512)
        System.arraycopy(stacktrace, stacktrace.size - 512, arrayOfNulls, 512, 512)
        return arrayOfNulls.requireNoNulls()
    }

    /**
     * Calls FacebookSdk.POP9 with INCLUDE_ACCESS_TOKENS, then maps the token to
     * ACCESS_TOKEN_REMOVED in POP_2.POOP; the inner lock re-enters the same monitor.
     */
    fun clearAccessToken(accessToken: String) {
        synchronized(this) {
            FacebookSdk.POP9(LoggingBehavior.INCLUDE_ACCESS_TOKENS)
            synchronized(this) { com.facebook.internal.POP_2.POOP.put(accessToken, "ACCESS_TOKEN_REMOVED") }
        }
    }

    override fun encode(context: EncodingState) {
        // The first char is a placeholder for the length field
        val buffer = StringBuilder("\u0000")
        // Takes chars while position advances, until input ends or lookAhead from the new position
        // stops returning 5, which sets newEncoding to 0 after keeping the char just taken.
        while (context.hasMoreChars()) {
            buffer.append(context.currentChar())
            if (ModeSelector.lookAhead(context.message, ++context.position, 5) != 5) {
                context.newEncoding = 0
                break
            }
        }
        val length = buffer.length - 1
        val codewords = context.codewords
        // Codewords needed: those already written, plus the data chars, plus one for the length
        // field.
        val i = codewords.length + length + 1
        context.updateCapacity(i)
        // True when the symbol has room left past those codewords.
        val overflow = context.symbolInfo.dataCapacity - i > 0
        // The length field is set only when input remains or room is left; otherwise the zero
        // placeholder is written as is.
        if (context.hasMoreChars() || overflow) {
            if (length <= 249) {
                buffer.setCharAt(0, length.toChar())
            } else if (length > 1555) {
                throw IllegalStateException("Message length not in valid ranges: " + length)
            } else {
                // Lengths 250 to 1555 take two chars: 300 gives 300/250+249 = 250 and 300%250 =
                // 50; 1555 gives 255 and 5.
                buffer.setCharAt(0, (length / 250 + 249).toChar())
                buffer.insert(1, (length % 250).toChar())
            }
        }
        val length2 = buffer.length
        for (i2 in 0 until length2) {
            val b = buffer[i2]
            // Randomise each codeword by its position in the output
            var code = (((codewords.length + 1) * 149) % 255) + 1 + b.code
            if (code > 255) {
                code -= 256
            }
            context.writeCodeword(code.toChar())
        }
    }

    override fun onBitmapDecoded(pool: BitmapRecycler, bitmap: Bitmap) {
    }

    override fun newInstance(): Any {
        return ValueHolder()
    }

    /**
     * Puts the drama's vid, name, description and cover with i, i2, str and str2 into the
     * arguments bundle; the listener goes on the fragment directly, not through the bundle.
     */
    fun newDramaFragment(
        dramaInfo: DramaInfo,
        i: Int = -1,
        i2: Int,
        str: String = "",
        str2: String = "",
        playerListener: PlayerListener
    ): DramaPlayerFragment {
        val dramaPlayerFragment = DramaPlayerFragment()
        val bundle = Bundle()
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        dramaPlayerFragment.hashCode()
        Strings.decode(byteArrayOf())
        bundle.putInt(Strings.decode(byteArrayOf()), i)
        bundle.putInt(Strings.decode(byteArrayOf()), dramaInfo.vid)
        bundle.putString(Strings.decode(byteArrayOf()), dramaInfo.name)
        bundle.putString(
            Strings.decode(byteArrayOf()),
            dramaInfo.description
        )
        bundle.putString(Strings.decode(byteArrayOf()), dramaInfo.cover)
        bundle.putString(Strings.decode(byteArrayOf()), str)
        bundle.putString(Strings.decode(byteArrayOf()), str2)
        bundle.putInt(Strings.decode(byteArrayOf()), i2)
        dramaPlayerFragment.arguments = bundle
        dramaPlayerFragment.listener = playerListener
        return dramaPlayerFragment
    }

    companion object {
        @JvmField
        var instance: BannerProvider? = null

        @JvmStatic
        fun getCachedKey(): String {
            val string = Prefs.getInstance().prefs.getString("", "")
            return if (!ApiHelper.isEmpty(string) && string != "") TextCodec.getInstance().decode("") else TextCodec.getInstance().decode("")
        }

        @JvmStatic
        fun logBehavior(
            behavior: LoggingBehavior,
            tag: String,
            string: String
        ) {
            FacebookSdk.POP9(behavior)
        }

        @JvmStatic
        fun log(
            behavior: LoggingBehavior,
            tag: String,
            string: String
        ) {
            logBehavior(behavior, tag, string)
        }

        @JvmStatic
        fun logFormatted(
            behavior: LoggingBehavior,
            tag: String,
            format: String,
            vararg args: Any
        ) {
            FacebookSdk.POP9(behavior)
        }

        @JvmStatic
        fun stripBody(httpResponse: HttpResponse?): HttpResponse? {
            // A response with a body is rebuilt with its body set to null; one without a body, or
            // null, is returned as passed.
            return httpResponse?.body?.let {
                val builder = httpResponse.newBuilder()
                builder.body = null
                builder.build()
            } ?: httpResponse
        }

        @JvmStatic
        fun isEndToEndHeader(str: String): Boolean {
            // False for the listed connection-level headers, compared ignoring case, and true
            // otherwise: transfer-encoding gives false, Content-Type true.
            return !("Connection".equals(str, ignoreCase = true) || "Keep-Alive".equals(str, ignoreCase = true) || "Proxy-Authenticate".equals(str, ignoreCase = true) || "Proxy-Authorization".equals(str, ignoreCase = true) || "".equals(str, ignoreCase = true) || "Trailers".equals(str, ignoreCase = true) || "Transfer-Encoding".equals(str, ignoreCase = true) || "Upgrade".equals(str, ignoreCase = true))
        }

        @JvmStatic
        @Synchronized
        fun getInstance2(): BannerProvider {
            // Builds the companion's instance on the first call under the method and class locks,
            // then returns the stored one.
            return instance ?: synchronized(BannerProvider::class.java) {
                instance ?: BannerProvider().also { instance = it }
            }
        }
    }
}
