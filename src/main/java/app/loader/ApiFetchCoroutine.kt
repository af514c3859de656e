/*
 * Requests a page for an episode from the shared API client, or returns null when no client is
 * set.
 */
package app.loader

import app.model.Episode

class ApiFetchCoroutine(private val data: Episode, private val r: Int, private val cr: Int) {
    suspend fun run(): HashMap<*, *>? {
        val provider = ApiHolder.apiClient ?: return null

        val key1 = data.id.toString()

        return provider.fetchPage(key1, r, cr)
    }
}
