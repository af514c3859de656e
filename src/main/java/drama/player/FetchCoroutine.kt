/*
 * Suspending lookup of a tag's value in the services' data source.
 */
package drama.player

import core.Services

suspend fun fetchCoroutine(tag: String): Any? {
    return Services.dataSource().fetch(tag)
}
