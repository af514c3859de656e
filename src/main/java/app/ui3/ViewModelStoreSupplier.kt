/*
 * Returns either the activity's ViewModelStore or its default creation extras, chosen by the who
 * code.
 */
package app.ui3

import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity as HostActivity

class ViewModelStoreSupplier(
    private val who: Int,
    private val activity: HostActivity
) : () -> Any {
    /**
     * Codes 0 and 2 give the store; 1 and any other value, such as 5, give the extras.
     */
    override fun invoke(): Any = when (who) {
        0 -> activity.viewModelStore
        1 -> activity.defaultViewModelCreationExtras
        2 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
