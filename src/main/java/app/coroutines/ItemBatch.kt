/*
 * Holds a batch of items; the layout argument is not kept.
 */
package app.coroutines

class ItemBatch(layout: LayoutType, val items: List<*>)
