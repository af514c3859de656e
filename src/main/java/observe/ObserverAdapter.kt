package observe

import androidx.lifecycle.Observer

/** A LiveData observer that hands each value to a function. */
class ObserverAdapter<T>(private val block: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = block(value)
}
