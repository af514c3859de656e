/*
 * Suspending function object that packs two Boolean flags into one Pair.
 */
package app.detail

class BooleanPairLambda {
    public suspend operator fun invoke(first: Boolean, second: Boolean): Pair<Boolean, Boolean> {
        return Pair(first, second)
    }
}
