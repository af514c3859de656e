package l0

import app.data.DramaItem

/** The app API's answer to a session lookup: the drama the session names, if the server knows it. */
class SessionSource(private val drama: DramaItem?) {
    fun getHistoryKey(): DramaItem? = drama
}
