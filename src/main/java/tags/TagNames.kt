package tags

/** A tag's name as the lists show it (the first commit's name table went with the stripped literals). */
object TagNames {
    fun decode(name: String?): String = name.orEmpty()
}
