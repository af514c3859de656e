/*
 * Holds a page's key, image URL, title and subtitle, all read-only.
 */
package app.widget

class PageSpec(val key: String, val imageUrl: String, val title: String, val subtitle: String) {
    /**
     * Fixed at 1 for every instance, never set by callers.
     */
    val version = 1
}
