/*
 * Feed source tied to CacheLoader.DIALOG that asks the SDK for a block's feed, with the load-more
 * flag chosen by the caller.
 */
package app.flow;

import j.drama.play.jowosdk.sdk.JOWOSdk;

import kotlin.Unit;

public class DialogHost extends FeedSource {
    public DialogHost(boolean isLoadMore) {
        super(isLoadMore, CacheLoader.DIALOG);
    }

    @Override
    public final Unit requestFeed(int blockId, PageClickHandler handler) {
        JOWOSdk.requestFeedListByBlockId(blockId, 15, 5, handler);
        return Unit.INSTANCE;
    }
}
