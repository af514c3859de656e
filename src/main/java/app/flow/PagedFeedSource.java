/*
 * Feed source fixed to load-more mode and CacheLoader.PAGED; each request asks the SDK for a
 * block's feed and reports to the given handler.
 */
package app.flow;

import j.drama.play.jowosdk.sdk.JOWOSdk;

import kotlin.Unit;

public class PagedFeedSource extends FeedSource {
    public PagedFeedSource() {
        super(true, CacheLoader.PAGED);
    }

    @Override
    public final Unit requestFeed(int blockId, PageClickHandler handler) {
        JOWOSdk.requestFeedListByBlockId(blockId, 15, 6, handler);
        return Unit.INSTANCE;
    }
}
