/*
 * Shares one LiveData of StringPair across the app; pairs and updates both return that same
 * instance.
 */
package app.core

import androidx.lifecycle.MutableLiveData

object StringPairBus {

    private val _pairs = MutableLiveData<StringPair>()

    val pairs: MutableLiveData<StringPair> get() = _pairs

    val updates: MutableLiveData<StringPair> get() = _pairs

    /**
     * LiveData.setValue must be called on the main thread; post can be called from any thread.
     */
    fun publish(pair: StringPair) {
        _pairs.setValue(pair)
    }

    fun post(pair: StringPair) = _pairs.postValue(pair)
}
