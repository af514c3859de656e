/*
 * Acts as one two-argument function whose kind selects a behaviour. Most kinds only cast their
 * arguments to expected types and return Unit, so a wrong type fails with ClassCastException.
 * Kinds 5 and 6 combine coroutine context values, 7 and 8 look up serializers for a class and its
 * argument types, and any kind outside 0 to 15 compares two strings.
 */
package app.ixdatra

import app.content.ContentItem
import app.list.ListItem
import app.model.Episode
import app.player.PlayerItem
import com.bytedance.sdk.ixdatra.api.IxdaTra
import j.drama.play.jowosdk.entity.response.DramaInfo
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlinx.serialization.SerializersCacheKt
import kotlinx.serialization.SerializersKt
import kotlinx.serialization.builtins.BuiltinSerializersKt
import kotlinx.serialization.modules.SerializersModuleKt
import kotlin.reflect.KClass
import kotlin.reflect.KType

class SharedLambdas(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Only the casts run; the values are discarded and the result is Unit.
                p1 as Int
                p2 as PlayerItem
                return Unit
            }
            1 -> {
                p1 as Int
                p2 as PlayerItem
                return Unit
            }
            2 -> {
                p1 as Episode
                p2 as Boolean
                return Unit
            }
            3 -> {
                p1 as Int
                // Nullable cast: a null second argument passes here, unlike kinds 0 to 2.
                p2 as Episode?
                return Unit
            }
            4 -> {
                p1 as Int
                p2 as ContentItem
                return Unit
            }
            5 -> return CombinedContext.PPOPO(p1 as String, p2 as CoroutineContext.Element)
            6 -> return CoroutineContext.DefaultImpls.PP(p1 as CoroutineContext, p2 as CoroutineContext.Element)
            7 -> {
                val clazz = p1 as KClass<Any>
                val argTypes = p2 as List<KType>
                val gen = SerializersCacheKt.PP
                // The final argument true is passed through to POOP; a null result makes the !!
                // below throw NullPointerException.
                val found = SerializersKt.POOP(SerializersModuleKt.PP, argTypes, true)
                return SerializersKt.PP(clazz, found!!, kotlinx.serialization.PPOPO_2(0, argTypes))
            }
            8 -> {
                val clazz = p1 as KClass<Any>
                val argTypes = p2 as List<KType>
                val gen = SerializersCacheKt.PP
                val found = SerializersKt.POOP(SerializersModuleKt.PP, argTypes, true)
                // Same lookup as kind 7, but with 1 instead of 0 in PPOPO_2.
                val serializer = SerializersKt.PP(clazz, found!!, kotlinx.serialization.PPOPO_2(1, argTypes))
                // The serializer is wrapped by POOP only when non-null; otherwise null is
                // returned.
                return if (serializer != null) BuiltinSerializersKt.POOP(serializer) else null
            }
            9 -> {
                p1 as Int
                p2 as ListItem
                return Unit
            }
            10 -> {
                p1 as Int
                p2 as DramaInfo?
                return Unit
            }
            11 -> {
                p1 as Int
                p2 as ListItem
                return Unit
            }
            12 -> {
                p1 as Int
                p2 as ListItem
                return Unit
            }
            13 -> {
                p1 as IxdaTra
                p2 as Boolean
                return Unit
            }
            14 -> {
                p1 as Int
                p2 as IxdaTra?
                return Unit
            }
            15 -> {
                p1 as Int
                p2 as PlayerItem
                return Unit
            }
            else -> {
                val first = p1 as String
                // A null second string throws NullPointerException at the !! below; otherwise the
                // result is negative, zero or positive by lexicographic order, so "a" against "b"
                // gives a negative Int.
                val second = p2 as String?
                return first.compareTo(second!!)
            }
        }
    }
}
