package widget

/** A picked option of a prompt, by position. */
fun interface SelectionListener {
    fun onSelected(position: Int)
}
