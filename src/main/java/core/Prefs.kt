package core

import prefs.PrefDelegates

/** The drama the reminder prompt saved (W0.ReminderClickListener): its source id and id. */
object Prefs {
    var savedItemId: String by PrefDelegates.preference("", "saved_item_id")
    var savedDramaId: Long by PrefDelegates.preference(0L, "saved_drama_id")

    fun saveItemId(id: String) { savedItemId = id }
}
