/*
 * Feed source without load-more, tied to CacheLoader.STATEFUL, that owns a paging cursor.
 */
package app.flow;

import j.drama.play.jowosdk.sdk.JOWOSdk;

import kotlin.Unit;

public class StatefulPageSource extends FeedSource {
    public final PagingState state = new PagingState();

    public StatefulPageSource() {
        super(false, CacheLoader.STATEFUL);
    }

    @Override
    public final Unit requestFeed(int blockId, PageClickHandler handler) {
        JOWOSdk.requestFeedListByBlockId(blockId, 15, 5, handler);
        return Unit.INSTANCE;
    }

    @Override
    public void clearAll() {
        super.clearAll();
        // Runs after the parent clear, so the cursor goes back to page 1 along with the cleared
        // data.
        this.state.reset();
    }
}
