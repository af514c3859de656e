/*
 * Collects bitmaps from a flow into the shared reference, so once collection ends it holds the
 * last emitted value, which may be null.
 */
package app.eltario

import android.graphics.Bitmap
import app.text.Strings as StringDecoder
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.flow.FlowCollector

class BitmapRefCollector(url: String, private val bitmapRef: ObjectRef<Bitmap?>) : FlowCollector<Bitmap?> {
    override suspend fun emit(value: Bitmap?) {
        StringDecoder.decode(byteArrayOf())

        StringDecoder.decode(byteArrayOf())

        StringDecoder.decode(byteArrayOf())

        value?.byteCount

        bitmapRef.element = value
    }
}
