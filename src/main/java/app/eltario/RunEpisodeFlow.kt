/*
 * A suspending wrapper that passes the items to the activity's episode flow.
 */
package app.eltario

import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

suspend fun runEpisodeFlow(activity: RudeendActivity, items: List<*>) {
    activity.launchEpisodeFlow(items)
}
