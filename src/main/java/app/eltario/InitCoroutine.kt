/*
 * Loads the first item from PlayStore, discarding the returned value.
 */
package app.eltario

class InitCoroutine {

    suspend operator fun invoke() {
        PlayStore.loadFirstItem()
    }
}
