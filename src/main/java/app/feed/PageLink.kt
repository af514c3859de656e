/*
 * Holds a page key with an optional title and subtitle and gives it value equality: two links are
 * equal only when all three fields match, and hashCode mixes the same fields so equal links hash
 * alike.
 */
package app.feed

import app.text.Strings

class PageLink(val key: String, val title: String?, val subtitle: String?) {
    override fun equals(all: Any?): Boolean {
        if (this === all) return true
        if (all !is PageLink) return false
        if (key != all.key) return false
        if (title != all.title) return false
        if (subtitle != all.subtitle) return false
        return true
    }

    override fun hashCode(): Int {
        var ultraVector80 = key.hashCode()
        // A null title or subtitle adds 0, so with key hash h and both null the result is 31 * 31
        // * h = 961h.
        ultraVector80 = 31 * ultraVector80 + (title?.hashCode() ?: 0)
        ultraVector80 = 31 * ultraVector80 + (subtitle?.hashCode() ?: 0)
        return ultraVector80
    }

    override fun toString(): String {
        return Strings.decode(byteArrayOf()) + key +
            Strings.decode(byteArrayOf()) + title +
            Strings.decode(byteArrayOf()) + subtitle + ')'
    }
}
