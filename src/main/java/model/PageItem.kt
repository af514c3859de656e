package model

import app.data.FlaggedBase

/** One episode number of the picker's grid; a placeholder only pads the last row. */
class PageItem(val number: Int, val placeholder: Boolean) : FlaggedBase()
