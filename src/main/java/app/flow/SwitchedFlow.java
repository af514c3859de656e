/*
 * Wraps an upstream flow so that each collection goes through a collector chosen by the kind fixed
 * at construction, paired with the owner object held in arg. Kinds 0 to 2, kind 4, kind 5 and
 * every other value expect the upstream to be a ChannelAdapterFlow, while kind 3 collects from it
 * as any Flow. The owner and upstream types are only checked by casts when collect runs, so a
 * mismatch fails there with a ClassCastException. Suspension is passed through unchanged, and a
 * finished collection returns Unit.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import app.feed.ContentFragment;
import app.eltario.ListResultCollector;
import app.eltario.SourceLoader;
import app.ixdatra.IxdaTraModels.PendingItemHolder;

public final class SwitchedFlow implements Flow {
    public final int kind;
    public final Flow source;
    /**
     * Its expected type depends on kind: a FeedSource, a ContentFragment, a PendingItemHolder, a
     * CoroutineScope or a SourceLoader.
     */
    public final Object arg;

    public SwitchedFlow(Flow flow, Object owner, int index) {
        this.kind = index;
        this.source = flow;
        this.arg = owner;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (kind) {
            // Kinds 0, 3 and 4 all use ResponseMappingCollector, with modes 0, 1 and 2 in that
            // order.
            case 0: {
                FeedSource pageSource = (FeedSource) arg;
                ResponseMappingCollector c = new ResponseMappingCollector(collector, pageSource, 0);
                Object result = ((ChannelAdapterFlow) source).collect(c, continuation);
                return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
            }
            // Kinds 1 and 2 take the same ContentFragment owner and differ only in the collector
            // mode, 0 or 1.
            case 1: {
                ContentFragment adCacheLoader = (ContentFragment) arg;
                cache.FeedCacheCollector c2 = new cache.FeedCacheCollector(collector, adCacheLoader, 0);
                Object result = ((ChannelAdapterFlow) source).collect(c2, continuation);
                return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
            }
            case 2: {
                ContentFragment adCacheLoader = (ContentFragment) arg;
                cache.FeedCacheCollector c3 = new cache.FeedCacheCollector(collector, adCacheLoader, 1);
                Object result = ((ChannelAdapterFlow) source).collect(c3, continuation);
                return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
            }
            case 3: {
                PendingItemHolder pendingItemHolder = (PendingItemHolder) arg;
                // This is the only branch that does not cast source, so any Flow implementation
                // works here.
                Object result = source.collect(new ResponseMappingCollector(collector, pendingItemHolder, 1), continuation);
                return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
            }
            case 4: {
                CoroutineScope coroutineScope = (CoroutineScope) arg;
                Object result = ((ChannelAdapterFlow) source).collect(new ResponseMappingCollector(collector, coroutineScope, 2), continuation);
                return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
            }
            case 5: {
                SourceLoader repository = (SourceLoader) arg;
                ListResultCollector c4 = new ListResultCollector(collector, repository, 0);
                Object result = ((ChannelAdapterFlow) source).collect(c4, continuation);
                return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
            }
            // Any kind other than 0 to 5 lands here and uses ListResultCollector mode 2, while
            // kind 5 uses mode 0.
            default: {
                SourceLoader repository2 = (SourceLoader) arg;
                ListResultCollector c5 = new ListResultCollector(collector, repository2, 2);
                Object result = ((ChannelAdapterFlow) source).collect(c5, continuation);
                return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
            }
        }
    }
}
