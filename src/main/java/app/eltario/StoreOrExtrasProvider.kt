/*
 * Supplies the activity's ViewModelStore when type is 0, and its default creation extras for any
 * other type, as a zero-argument function.
 */
package app.eltario

import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import kotlin.jvm.internal.Lambda

class StoreOrExtrasProvider(private val activity: RudeendActivity, private val type: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (type) {
        0 -> {
            this.activity.viewModelStore
        }
        else -> {
            this.activity.defaultViewModelCreationExtras
        }
    }
}
