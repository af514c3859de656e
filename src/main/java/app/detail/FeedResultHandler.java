package app.detail;

import app.core.InstallTimeTracker;
import app.data.ErrorCode;
import app.data.ErrorOutcome;
import data.LoadResult;
import app.data.ValueOutcome;
import app.holder.EmptyRegistry;
import app.text.Strings;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class FeedResultHandler implements Function1 {
    public final int kind;
    public final FeedViewModel viewModel;
    public final boolean enabled;

    public FeedResultHandler(FeedViewModel viewModel, boolean z, int i) {
        this.kind = i;
        this.viewModel = viewModel;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object value) {
        FeedViewModel model = this.viewModel;
        int kind = this.kind;
        LoadResult result = (LoadResult) value;
        switch (kind) {
            case 0:
                {
                    model.getClass();
                    if (result instanceof ErrorOutcome) {
                        Strings.decode(new byte[]{});
                        Strings.decode(new byte[]{});
                        if (this.enabled) {
                            ErrorCode page = ((ErrorOutcome) result).error;
                            model.titleState.setValue(page != null ? Integer.valueOf(page.code) : null);
                        }
                    } else if (result instanceof ValueOutcome) {
                        model.titleState.setValue(2);
                    }
                    model.titleLive.setValue(result);
                }
                break;
            default:
                {
                    model.getClass();
                    if (result instanceof ErrorOutcome) {
                        EmptyRegistry.INSTANCE.tag(Strings.decode(new byte[]{}));
                        Strings.decode(new byte[]{});
                        if (this.enabled) {
                            ErrorCode page = ((ErrorOutcome) result).error;
                            model.retryState.setValue(page != null ? Integer.valueOf(page.code) : null);
                        }
                        model.retryLive.setValue(result);
                    } else if (result instanceof ValueOutcome) {
                        model.retryState.setValue(2);
                        ValueOutcome success = (ValueOutcome) result;
                        ArrayList filtered = InstallTimeTracker.filterItems((List) success.items);
                        if (model.items.size() < 20 && !filtered.isEmpty()) {
                            model.items.addAll(filtered);
                            model.loadDistinctItems();
                        }
                        model.retryLive.setValue(new ValueOutcome(CollectionsKt.toMutableList(filtered), success.cursor));
                    } else {
                        if (result != null) {
                            throw new NoWhenBranchMatchedException();
                        }
                        model.retryLive.setValue(null);
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
