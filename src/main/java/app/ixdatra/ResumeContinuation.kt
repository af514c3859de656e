package app.ixdatra

class ResumeContinuation(
    private val owner: MultiSourceSearch
) : suspend () -> Any? {

    // Re-enters the owner's suspended refresh.
    override suspend fun invoke(): Any? = owner.refresh(false)
}
