package app.detail

/** PagerViewModel's job: counts down the pager's wait (its count and interval were lost: three one-second steps). */
class PagerLoadLambda(private val model: PagerViewModel) {
    suspend fun invoke() = model.countdown(3, 1000L)
}
