/*
 * Standalone top-level helpers that share no state: they log a throwable, register new lists in
 * maps, apply functions to single array elements, build strings, add to a UInt, store Int mappings
 * and fetch a lifecycle coroutine scope.
 */
package com.ss.ttvideoengine

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.text.Strings
import com.tencent.thumbplayer.tcmedia.core.downloadproxy.utils.TPDLProxyLog
import kotlin.jvm.internal.Ref

/**
 * Whatever the builder already holds is logged before e's text, and the builder keeps the appended
 * text afterwards.
 */
fun logThrowableToBuilder(e: Throwable, builder: StringBuilder, tag: String, code: Int, message: String) {
    builder.append(e.toString())
    TPDLProxyLog.e(tag, code, message, builder.toString())
}

/**
 * Replaces any list already stored under o and returns the same instance, so adds made through the
 * result show up in the map.
 */
fun putNewListForObject(o: Any?, map: MutableMap<Any?, ArrayList<Any?>>): ArrayList<Any?> = arrayListOf<Any?>().also { map.put(o, it) }

fun iteratorOfSequence(sequence: Sequence<Any?>, function: (Any?) -> Any?): Iterator<Any?> = sequence.iterator()
fun iteratorOfIterable(iterable: Iterable<Any?>, function: (Any?) -> Any?): Iterator<Any?> = iterable.iterator()
/**
 * An index outside 0 until bs.size throws before function runs.
 */
fun applyToUByteElement(bs: UByteArray, i: Int, function: (UByte) -> Any?): Any? = function(bs[i])
fun applyToUShortElement(ss: UShortArray, i: Int, function: (UShort) -> Any?): Any? = function(ss[i])
fun applyToUIntElement(values: UIntArray, i: Int, function: (UInt) -> Any?): Any? = function(values[i])
fun applyToULongElement(ls: ULongArray, i: Int, function: (ULong) -> Any?): Any? = function(ls[i])
fun charSequenceLength(sequence: CharSequence, function: (Char) -> Any?): Int = sequence.length
fun applyToCharAt(sequence: CharSequence, i: Int, function: (Char) -> Any?): Any? = function(sequence[i])

fun newRefAfterResult(o: Any?): Ref.ObjectRef<Any?> {
    return Ref.ObjectRef()
}

/**
 * For 0..9 and i = 2 this gives 11; Int addition wraps near Int.MAX_VALUE.
 */
fun endInclusivePlus(range: IntRange, i: Int): Int {
    return range.last + i
}

fun equalsDecodedBytes(s: String?, bs: ByteArray): Boolean = s == Strings.decode(bs)

fun putNewListForKey(map: LinkedHashMap<Any?, ArrayList<Any?>>, key: Any?): ArrayList<Any?> = arrayListOf<Any?>().also { map[key] = it }

/**
 * For "id", 7 and ':' the result is "id7:".
 */
fun concatStringIntChar(s: String, i: Int, c: Char): String {
    return StringBuilder(s).append(i).append(c).toString()
}

/**
 * The decoded text becomes the first element and s the second, the reverse of the argument order.
 */
fun pairDecodedWithString(s: String, bs: ByteArray): Pair<String, String> {
    return Pair(Strings.decode(bs), s)
}

/**
 * toUInt keeps the bits, so 5u plus -1 wraps to 4u.
 */
fun addIntToUInt(ui: UInt, i: Int): UInt = ui + i.toUInt()

/**
 * Overwrites any earlier value for key and returns result, not the previous mapping.
 */
fun putIntMappingAndReturn(value: Int, map: HashMap<Int?, Int>, key: Int?, result: Int): Int? {
    map.put(key, value)
    return result
}

fun putIntMappingCopyAndReturn(value: Int, map: HashMap<Int?, Int>, key: Int?, result: Int): Int? {
    map[key] = value
    return result
}

/**
 * Only scopeOwner matters; its scope is cancelled when that owner is destroyed.
 */
fun lifecycleScopeOf(bs: ByteArray, owner: LifecycleOwner, scopeOwner: LifecycleOwner): LifecycleCoroutineScope = scopeOwner.lifecycleScope
