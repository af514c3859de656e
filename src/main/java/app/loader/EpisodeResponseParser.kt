/*
 * Turns a video-info response map into a video model stored on the episode. run returns true only
 * when code is 0, data is a JSON array and the engine factory builds a model from it for
 * videoType. Every other case only logs and returns false.
 */
package app.loader

import app.json.GsonProvider
import app.holder.EmptyRegistry as SdkLog
import org.json.JSONObject

class EpisodeResponseParser(
    val data: HashMap<*, *>?,
    val episode: EpisodeData,
    val videoType: String?
) {
    suspend fun run(): Boolean {
        val root = JSONObject(data as Map<*, *>)
        val logger = SdkLog.logger
        logger.log("PremiumPSSDK1800")
        GsonProvider.get().toJson(root)

        // A missing code reads as -1 and so counts as failure.
        val code = root.optInt("code", -1)
        var parsed = false
        if (code == 0) {
            val array = root.optJSONArray("data")
            if (array != null) {
                val model = VideoEngineFactory.createVideoModel(videoType, array)
                if (model != null) {
                    episode.videoModel = model
                    logger.log("PremiumPSSDK1800")
                    parsed = true
                } else {
                    logger.log("PremiumPSSDK1800")
                }
            } else {
                logger.log("PremiumPSSDK1800")
            }
        } else {
            logger.log("PremiumPSSDK1800")
        }
        return parsed
    }
}
