package app.flow;

import j.drama.play.jowosdk.sdk.JOWOSdk;

import kotlin.Unit;

public class DialogHost extends PageSource {
    public DialogHost(boolean isLoadMore) {
        super(isLoadMore, PageLogger.DIALOG);
    }

    @Override
    public final Unit requestFeed(int blockId, PageClickHandler handler) {
        JOWOSdk.requestFeedListByBlockId(blockId, 15, 5, handler);
        return Unit.INSTANCE;
    }
}
