package app.ixdatra

/**
 * 提供宿主 Activity 的 ViewModelStore（index 为 0）或其默认 CreationExtras。
 */
class ActivityStoreProvider(
    private val owner: BindingFragment<*>,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> owner.requireActivity().viewModelStore
        else -> owner.requireActivity().defaultViewModelCreationExtras
    }
}
