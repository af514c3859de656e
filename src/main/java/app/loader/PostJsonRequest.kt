/*
 * Fetches video info for videoId through the repository's API client. It returns null when no
 * client is set and sends a null id as an empty string.
 */
package app.loader

class PostJsonRequest(
    val videoId: String?
) {
    suspend fun run(): HashMap<*, *>? {
        val apiClient = IxdaTraRepository.apiClient ?: return null
        return apiClient.fetchVideoInfo(videoId ?: "") as HashMap<*, *>?
    }
}
