package ui

import android.content.Context
import android.content.Intent
import app.coroutines.LayoutType

/** Publishes a level's templates: sends the level's action, which Uppetora's receiver (com.facebook.internal.OP9PP_2) answers. */
object ContextUtils2 {
    fun applyLayout(context: Context, type: LayoutType) {
        context.sendBroadcast(Intent(type.action).setPackage(context.packageName))
    }
}
