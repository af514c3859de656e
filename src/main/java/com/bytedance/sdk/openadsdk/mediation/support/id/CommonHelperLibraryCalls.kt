/*
 * Groups small helpers that each run a fixed call sequence on library objects passed in or reached
 * statically. Most build a log message from their arguments and hand it to a library logger;
 * others forward a read value or chain builder calls. The order of parts in a message often
 * differs from the order of parameters. The object has no fields, so no helper holds state.
 */
package com.bytedance.sdk.openadsdk.mediation.support.id

import android.os.Bundle
import android.os.Parcel
import com.bytedance.sdk.component.Ofk.ax.cHk
import com.bytedance.sdk.openadsdk.mediation.gb.util.ax
import com.bytedance.vcloud.cacheModule.utils.CmLog
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzea
import com.google.android.gms.internal.ads.zzgym
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzlk
import com.google.android.gms.measurement.internal.zzio
import com.ss.texturerender.TextureRenderLog
import com.ss.ttvideoengine.configcenter.IEngineConfig
import com.ss.ttvideoengine.log.IVideoEventLogger
import com.ss.ttvideoengine.utils.TTVideoEngineLog

/** Outlined library-internal calls the shrinker had merged into CommonHelper (Play services, TTVideoEngine). */
object CommonHelperLibraryCalls {

    fun logIntMessage(v: Int, tag: String, prefix: String) {
        // The message is tag followed by the int; for example, "size=" and 3 give "size=3".
        zzea.zzf(prefix, tag + v)
    }

    fun addIntOptionFeature(config: IEngineConfig, key: Int, fb: IVideoEventLogger, fallback: String) {
        fb.addFeature(fallback, config.getIntOption(key))
    }

    fun logConcatenated(a: String, tag: String, prefix: String) {
        zzea.zzf(prefix, tag + a)
    }

    /**
     * The returned element is the one at position fallback, and a fallback outside the list's
     * range throws IndexOutOfBoundsException. index goes only to zzh.zzh, together with
     * eventName.name.
     */
    fun getListItem(eventName: zzbl, index: Int, list: List<Any?>, fallback: Int): Any? {
        zzh.zzh(eventName.name, index, list)
        return list[fallback]
    }

    /**
     * Appends to the caller's builder, so the builder keeps v after the call and repeated calls
     * add up.
     */
    fun debugAppendInt(sb: StringBuilder, v: Int, tag: String) {
        sb.append(v)
        TTVideoEngineLog.d(tag, sb.toString())
    }

    fun infoLeadingInt(v: Int, prefix: String, tag: String) {
        TTVideoEngineLog.i(tag, prefix + v)
    }

    fun debugLeadingString(prefix: String, msg: String, tag: String) {
        TTVideoEngineLog.d(tag, prefix + msg)
    }

    fun putCurrentTime(bundle: Bundle, key: String) {
        // Stores the time from zzv.zzD() under key, replacing any earlier value in the bundle.
        bundle.putLong(key, zzv.zzD().currentTimeMillis())
    }

    fun errorMixed(tag: Int, v: Int, prefix: String, mid: String, errTag: String) {
        // The message order is prefix, tag, mid, v; for example, "a", 1, "b", 2 give "a1b2".
        TTVideoEngineLog.e(errTag, prefix + tag + mid + v)
    }

    fun debugLeadingInt(v: Int, prefix: String, tag: String) {
        TTVideoEngineLog.d(tag, prefix + v)
    }

    fun warnToAnalytics(service: zzio, tag: String) {
        service.zzaW().zzk().zza(tag)
    }

    fun infoAppendInt(sb: StringBuilder, v: Int, tag: String) {
        sb.append(v)
        TTVideoEngineLog.i(tag, sb.toString())
    }

    fun readObjectWrapper(parcel: Parcel): IObjectWrapper {
        // The parcel is recycled after the read, so the caller must not use it again.
        val stub: IObjectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        parcel.recycle()
        return stub
    }

    fun logToAnalytics(service: zzio, tag: String) {
        service.zzaW().zze().zza(tag)
    }

    fun infoAppendString(sb: StringBuilder, msg: String, tag: String) {
        sb.append(msg)
        TTVideoEngineLog.i(tag, sb.toString())
    }

    fun sumWithZzz(a: Int, b: Int, c: Int): Int {
        // Adds b and c to zzlk.zzz(a); Int overflow wraps around.
        return zzlk.zzz(a) + b + c
    }

    fun appendEncodedThenSuffix(tag: String, sb: StringBuilder, msg: String) {
        sb.append(ax.gb(tag))
        sb.append(msg)
    }

    fun debugAppendString(msg: String, sb: StringBuilder, tag: String) {
        sb.append(msg)
        TTVideoEngineLog.d(tag, sb.toString())
    }

    fun applyBuilderOptions(builder: cHk.gb, c: String, d: Int, e: Int, f: Int): cHk.gb {
        // Each call applies to what the previous one returned, taking c, d, e and f in that order.
        return builder.gb(c).gb(d).pFY(e).ax(f)
    }

    fun logInfoConcatenated(tag: String, msg: String, logTag: String) {
        TTVideoEngineLog.i(logTag, tag + msg)
    }

    fun logTextureInt(tag: Int, v: Int, prefix: String, logTag: String) {
        // v goes first to TextureRenderLog.i, and the message is prefix followed by tag.
        TextureRenderLog.i(v, logTag, prefix + tag)
    }

    fun textureAppendInt(sb: StringBuilder, value: Int, v: Int, logTag: String) {
        sb.append(value)
        TextureRenderLog.i(v, logTag, sb.toString())
    }

    fun warnAppendedBuilder(tagPrefix: String, tag: String, msg: String, sb: StringBuilder) {
        sb.append(ax.gb(tagPrefix))
        sb.append(tag)
        // msg is the first argument, and the text built in sb is the second.
        com.bytedance.sdk.openadsdk.mediation.gb.ax.gb.gq(msg, sb.toString())
    }

    fun computeSizeTotal(a: Int, b: Int, c: Int): Int {
        return zzgym.zzD(a) + b + c
    }

    fun configureLongBool(builder: cHk.gb, a: Long, b: Boolean, c: Int): cHk.gb {
        return builder.gb(a).gb(b).jK(c)
    }

    fun warnWithLinkError(error: UnsatisfiedLinkError, sb: StringBuilder, tag: String) {
        // A null message appends the text "null".
        sb.append(error.message)
        CmLog.w(tag, sb.toString())
    }
}
