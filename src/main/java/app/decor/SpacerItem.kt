package app.decor

/** The blank spacer row of the feed lists. */
typealias SpacerItem = widget.SpacerAdapter
