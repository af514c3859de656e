package list

/** Marks the single-row adapters (state and spacer rows) of a list. */
interface ListItem
