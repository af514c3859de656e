package app.dialog

import fenteren.surgenc.advanndin.timatter.ManseeActivity

// mode 0 supplies the activity's ViewModelStore, any other mode its default creation extras
class ViewModelStoreSupplier(private val activity: ManseeActivity, private val mode: Int) : () -> Any {

    override fun invoke(): Any {
        return when (this.mode) {
            0 -> this.activity.viewModelStore
            else -> this.activity.defaultViewModelCreationExtras
        }
    }
}
