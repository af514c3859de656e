package app.loader;

import api.EpisodePage;
import api.EpisodeResult;

/**
 * Data loading status callback interface.
 */
public interface LoadCallback {
    void onPageLoaded(EpisodePage page);  // Called when a page of data is loaded
    void onSingleLoaded(EpisodeResult result);  // Called when a single episode data is loaded
}
