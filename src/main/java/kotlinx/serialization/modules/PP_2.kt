package kotlinx.serialization.modules

/** Small lambdas bound to one value [arg], told apart by [kind]. */
class PP_2(private val arg: Any?, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?) {
        when (kind) {
            // slot-key sink: a scene key told to the sinks is crossed off the keys still to show
            1 -> (arg as MutableList<String>).remove(p)
            // permission answer: the action waiting on it runs
            2 -> (arg as () -> Any?).invoke()
        }
    }
}
