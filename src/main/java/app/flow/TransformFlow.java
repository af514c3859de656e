/*
 * Wraps an upstream flow so that each collection passes through a collector built from two stored
 * objects, value and extra. The kind chosen at construction decides their types and the collector
 * class. Kinds 0 to 4 pair an object in value with a CoroutineScope in extra and read from a
 * ChannelAdapterFlow, while kind 5 and the default pair a GatingPolicy with a LayoutType. Every
 * type is checked only by a cast inside collect, so a wrong combination fails there with a
 * ClassCastException. A suspended upstream suspends the call, and a finished one yields Unit.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.AbstractFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import app.coroutines.GatedFlowCollector;
import app.coroutines.GatingPolicy;
import app.coroutines.LayoutType;

public final class TransformFlow implements Flow {
    public final int kind;
    public final Flow source;
    /**
     * Holds the primary object: for kinds 0 to 4 it is the object the collector works with, for
     * kind 5 the GatingPolicy and for the default the LayoutType.
     */
    public final Object value;
    /**
     * A CoroutineScope for kinds 0 to 4; for kind 5 a LayoutType and for the default a
     * GatingPolicy, the reverse of value.
     */
    public final Object extra;

    public TransformFlow(Flow flow, Object value, Object extra, int index) {
        this.kind = index;
        this.source = flow;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (kind) {
            // Kinds 0, 1 and 4 share OverlayFlowCollector with modes 0, 1 and 2, passing the scope
            // along with the object.
            case 0: {
                StatefulPageSource source = (StatefulPageSource) value;
                CoroutineScope scope = (CoroutineScope) extra;
                OverlayFlowCollector c = new OverlayFlowCollector(collector, source, scope, 0);
                Object result = ((ChannelAdapterFlow) this.source).collect(c, continuation);
                return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
            }
            case 1: {
                app.ixdatra.MultiSourceSearch multiSourceSearch = (app.ixdatra.MultiSourceSearch) value;
                CoroutineScope scope = (CoroutineScope) extra;
                OverlayFlowCollector c = new OverlayFlowCollector(collector, multiSourceSearch, scope, 1);
                Object result = ((ChannelAdapterFlow) this.source).collect(c, continuation);
                return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
            }
            // Kinds 2 and 3 use SearchFlowCollector with the same repository type and differ only
            // in mode, 0 or 1.
            case 2: {
                search.SearchRepository searchRepository = (search.SearchRepository) value;
                CoroutineScope scope = (CoroutineScope) extra;
                app.list2.SearchFlowCollector c = new app.list2.SearchFlowCollector(collector, searchRepository, scope, 0);
                Object result = ((ChannelAdapterFlow) this.source).collect(c, continuation);
                return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
            }
            case 3: {
                search.SearchRepository searchRepository2 = (search.SearchRepository) value;
                CoroutineScope scope = (CoroutineScope) extra;
                app.list2.SearchFlowCollector c2 = new app.list2.SearchFlowCollector(collector, searchRepository2, scope, 1);
                Object result = ((ChannelAdapterFlow) this.source).collect(c2, continuation);
                return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
            }
            case 4: {
                app.coroutine2.CoroutineState coroutineState = (app.coroutine2.CoroutineState) value;
                CoroutineScope scope = (CoroutineScope) extra;
                OverlayFlowCollector c = new OverlayFlowCollector(collector, coroutineState, scope, 2);
                Object result = ((ChannelAdapterFlow) this.source).collect(c, continuation);
                return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
            }
            case 5: {
                GatingPolicy predicate = (GatingPolicy) value;
                LayoutType gate = (LayoutType) extra;
                GatedFlowCollector c = new GatedFlowCollector(collector, predicate, gate);
                // Here the upstream must be an AbstractFlow rather than a ChannelAdapterFlow.
                Object result = ((AbstractFlow) this.source).collect(c, continuation);
                return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
            }
            default: {
                // Reads the two objects from swapped fields, and the GatedFlowCollector gets the
                // LayoutType first and the GatingPolicy second, the reverse of kind 5's argument
                // order.
                GatingPolicy predicate = (GatingPolicy) extra;
                LayoutType gate = (LayoutType) value;
                GatedFlowCollector c = new GatedFlowCollector(collector, gate, predicate);
                // The upstream must itself be a TransformFlow, so transforms of this kind stack on
                // one another.
                Object result = ((TransformFlow) this.source).collect(c, continuation);
                return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
            }
        }
    }
}
