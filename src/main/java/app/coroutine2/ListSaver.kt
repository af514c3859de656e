package app.coroutine2

import app.core.CoreHelper

suspend fun ListSaver(list: ArrayList<Any?>) {
    CoreHelper.getConfig().insertPages(list)
}
