/*
 * Wraps one episode's play data as a pager item, so the adapter can tell episode pages from ad
 * pages by type.
 */
package com.bytedance.sdk.ixdatra.internal.detail;

import com.bytedance.sdk.shortplay.internal.EpisodePlayData;

/** An episode page. */
public class DrawItemEpisodeData extends DrawItemData {
    public final EpisodePlayData episodePlayData;

    public DrawItemEpisodeData(EpisodePlayData episodePlayData) {
        this.episodePlayData = episodePlayData;
    }
}
