package api

import app.data.MetaRecord

/** The answer of the record request of app.coroutine.nextRecordFlow: a header and the records to pick from. */
class EventResponse(
    val payload: List<MetaRecord>? = null,
    val title: String = "",
    val subtitle: String = "",
    val imageUrl: String = "",
    val total: Long = 0
)
