/*
 * Factory whose argument order decides what get() builds. With the supplier first (kind 0), it
 * wraps a SettingsSource and a CoroutineContext in a BoundSource. With the context holder first
 * (kind 1), it builds a PendingItemHolder from the context and a DataStore. Every get() call
 * queries the supplier again and returns a new object.
 */
package provider.factory;

import settings.PendingItemHolder;

import androidx.datastore.core.DataStore;

import injection.Supplier;

import kotlin.coroutines.CoroutineContext;

public final class AdProviderFactory implements di.Factory {
    public final int kind;
    public final Supplier supplier;
    public final di.InstanceFactory contextHolder;

    public AdProviderFactory(Supplier supplier, di.InstanceFactory contextHolder){
        this.kind = 0;
        this.supplier = supplier;
        this.contextHolder = contextHolder;
    }
    public AdProviderFactory(di.InstanceFactory contextHolder, Supplier supplier){
        this.kind = 1;
        this.contextHolder = contextHolder;
        this.supplier = supplier;
    }

    @Override
    public final Object get() {
        switch (this.kind){
            case 1:
                // The context is read from the holder's instance field, not from a supplier call.
                CoroutineContext storeContext = (CoroutineContext) contextHolder.instance;
                DataStore dataStore = (DataStore) supplier.get();

                PendingItemHolder pendingItemHolder = new PendingItemHolder(storeContext, dataStore);
                return pendingItemHolder;
            default:
                settings.SettingsSource source = (settings.SettingsSource) supplier.get();
                CoroutineContext sourceContext = (CoroutineContext) contextHolder.instance;

                BoundSource boundSource = new BoundSource(source, sourceContext);
                return boundSource;
        }

    }
}
