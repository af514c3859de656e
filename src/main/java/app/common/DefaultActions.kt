package app.common

/** The do-nothing default of a view's callback; kind says which callback it stands for. */
class DefaultActions(private val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
