/*
 * Decodes a ResourceHandle's string body into a value of the KType given at construction, using
 * one Json instance shared by every converter.
 */
package app.converter

import model.ResourceHandle
import java.io.IOException
import kotlin.reflect.KType
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * 自定义 JSON 转换器，支持 @Serializable KotlinX 类。
 */
class JsonConverter(private val kType: KType)
    : Converter<ResourceHandle, Any?> {

    companion object {
        private val json = Json {
            PPOPP = true
            PP = true
            PPOPO = false
            POP9 = true
        }
    }

    @Throws(IOException::class)
    override fun convert(value: ResourceHandle?): Any? = value?.use {
        // `use` closes the handle even if decoding throws; a null handle or null body returns null
        // without decoding.
        it.string()?.let { str ->
            json.decodeFromString(Json.serializersModule.serializer(kType), str)
        }
    }
}
