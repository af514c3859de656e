/*
 * Runs ActivityStateLoader on the IO dispatcher as a suspend extension of RudeendActivity and
 * returns its result.
 */
package app.eltario

import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RudeendActivity.ActivityIoTask() = withContext(Dispatchers.IO) {
    ActivityStateLoader()
}
