package app.ixdatra

/** Comparisons held as functions; 16 orders parameter names for signing. */
class CompareFunction(val kind: Int) : (Any?, Any?) -> Int {
    override fun invoke(a: Any?, b: Any?): Int = (a as String).compareTo(b as String)
}
