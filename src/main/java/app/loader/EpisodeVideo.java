/*
 * Pairs an episode with its entry and, when the entry carries play-info JSON, builds its playable
 * video model through EngineFactory; isAvailable says whether that model can be played now.
 */
package app.loader;

import org.json.JSONArray;

import api.Episode;
import api.EpisodeEntry;
import media.PlayableVideo;

public final class EpisodeVideo {
    public final Episode episode;
    public EpisodeEntry videoInfo;
    public PlayableVideo videoModel;
    public boolean fetched;
    public boolean loaded;

    public EpisodeVideo(Episode episode, EpisodeEntry info) {
        this.episode = episode;
        videoInfo = info;

        if (null != info.playInfoJson) {
            try {
                videoModel = EngineFactory.createVideoModel(info.vid, new JSONArray(info.playInfoJson));
            } catch (Exception e) {
                // videoModel stays unset when the play info can't be parsed
            }
        }
    }

    public final boolean isAvailable() {
        if (videoModel == null || videoModel.model == null) {
            return false;
        }
        if (videoInfo.vid == null || videoInfo.vid.length() == 0) {
            return false;
        }
        // An expiry of zero or less means no expiry; otherwise it must still lie in the future, so
        // 0 passes and a past timestamp fails.
        long expiry = videoInfo.expireTimeMillis;
        return (expiry <= 0 || expiry > System.currentTimeMillis());
    }
}
