/*
 * Cold flow that, on each collect, wraps the downstream collector in a new ListResultCollector
 * carrying the stored ids, strings and SourceLoader, then collects the upstream ChannelAdapterFlow
 * into it. The wrapper receives gid, extra, id, size and uid in the same order the constructor
 * took them, so a new value has to be passed through both.
 */
package app.eltario;

import app.flow.ChannelAdapterFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProgressFlow implements Flow {
    public final String extra;
    public final int size;
    public final ChannelAdapterFlow flow;
    public final String gid;
    public final int id;
    public final SourceLoader mapper;
    public final int uid;

    public ProgressFlow(ChannelAdapterFlow channelAdapterFlow, String str, String str2, int i, int i2, int i3, SourceLoader sourceLoader) {
        this.flow = channelAdapterFlow;
        this.gid = str;
        this.extra = str2;
        this.id = i;
        this.size = i2;
        this.uid = i3;
        this.mapper = sourceLoader;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        String str = this.gid;
        int i = this.id;
        int i2 = this.size;
        String str2 = this.extra;
        int i3 = this.uid;
        SourceLoader sourceLoader = this.mapper;
        ListResultCollector listResultCollector = new ListResultCollector(flowCollector, str, str2, i, i2, i3, sourceLoader);
        Object obj = this.flow.collect(listResultCollector, continuation);
        // When upstream suspends, the marker is handed back so the caller resumes later; otherwise
        // collection has ended and Unit is returned.
        if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return obj;
        }
        return Unit.INSTANCE;
    }
}
