package app.ixdatra.actions

/** Ad networks the app loads from and the native ad templates it lays out. */
enum class AdType {
    ADMOB, MAX, PANGLE, PRIMARY, NATIVE, MAIN, ALTERNATE, STANDARD, BLANK;

    /** Key of the provider built for this type. */
    val key: String get() = name

    /** Ad mode value the remote config selects this type with. */
    val mode: Int get() = ordinal

    companion object {
        val all: List<AdType> get() = entries
        val fallback: AdType get() = ADMOB
    }
}
