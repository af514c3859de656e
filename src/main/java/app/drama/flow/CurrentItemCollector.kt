/*
 * Collects item models from a flow. Each non-null value is stored in the shared reference, made
 * the current ConfigStore config, and has its params serialized into Prefs, and then every
 * registered listener receives it. Null emissions are ignored and change nothing.
 */
package app.drama.flow

import codec.PropertyKeys
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import model.ItemModel
import storage.Prefs
import storage.StorageUtils
import app.text.Strings as StringDecoder

class CurrentItemCollector(val currentItemRef: Ref.ObjectRef<ItemModel?>) : FlowCollector<ItemModel?> {
    /**
     * The reference is updated before applyItem runs, so a reader of currentItemRef sees the model
     * even if a listener throws.
     */
    override suspend fun emit(value: ItemModel?) {
        value?.let { cfg ->
            currentItemRef.element = cfg
            applyItem(cfg)
        }
    }

    private fun applyItem(model: ItemModel) {
        val oldCfg = ConfigStore.config
        val newCfg = model

        StorageUtils.serialize(newCfg)

        // The config is replaced before the listeners run, so a listener that reads
        // ConfigStore.config sees the new model.
        ConfigStore.config = newCfg
        Prefs.saveString(
            PropertyKeys.resolve(StringDecoder.decode(byteArrayOf())),
            StorageUtils.serialize(newCfg.getParams())
        )

        // 通知监听者
        ConfigStore.listeners.forEach { it.invoke(newCfg) }
    }
}
