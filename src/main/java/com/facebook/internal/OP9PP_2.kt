package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.coroutines.LayoutType
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora

/** Uppetora's receiver: a level's action (or a system action of the filter) publishes that level's templates. */
class OP9PP_2 : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val type = (LayoutType.registered + LayoutType.all).firstOrNull { it.action == intent.action }
            ?: LayoutType.LEVEL_THREE
        Uppetora.instance.dispatchEvent(type)
    }
}
