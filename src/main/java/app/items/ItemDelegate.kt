package app.items

/** The card delegates' base under the name app/binding imports; it is adapter.ItemDelegate. */
typealias ItemDelegate = adapter.ItemDelegate
