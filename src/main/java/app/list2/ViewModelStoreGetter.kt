/*
 * Returns the activity's ViewModel store when the offset is zero, and its default creation extras
 * for any other offset.
 */
package app.list2

import fenteren.surgenc.advanndin.irrndou.refult.ContnioActivity

class ViewModelStoreGetter(
    private val activity: ContnioActivity,
    private val currentOffset: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return if (currentOffset == 0) {
            activity.viewModelStore
        } else {
            activity.defaultViewModelCreationExtras
        }
    }
}
