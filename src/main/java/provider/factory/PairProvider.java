/*
 * Factory that reads two suppliers and combines their results into one object chosen by kind.
 */
package provider.factory;

import settings.CacheStore;
import settings.Settings2;
import settings.SettingsPair;

import injection.Supplier;

public final class PairProvider implements di.Factory {
    public final int kind;
    public final Supplier first, second;

    public PairProvider(Supplier p1, Supplier p2, int kind){
        this.kind = kind;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public final Object get() {
        // Kind 0 builds an EmptyFilterFn from two ValueSources. Any other kind, for example 1 or
        // 5, builds a SettingsPair, so the first supplier must then yield a CacheStore and the
        // second a Settings2.
        switch (this.kind){
            case 0:
                ValueSource valueSource = (ValueSource) this.first.get();
                ValueSource valueSource2 = (ValueSource) this.second.get();
                EmptyFilterFn filter = new EmptyFilterFn(valueSource, valueSource2);
                return filter;
            default:
                CacheStore cacheStore = (CacheStore) this.first.get();
                Settings2 settings = (Settings2) this.second.get();
                SettingsPair pair = new SettingsPair(cacheStore, settings);
                return pair;
        }
    }
}
