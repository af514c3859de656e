package W0

/** Clicks of the bottom item popup (BottomItemDialog): its item and its close button. */
interface PopupCallback {
    fun onClickItem()
    fun onClickClose()
}
