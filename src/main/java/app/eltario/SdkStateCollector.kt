/*
 * Forwards every value of PlayerSdk.initializedFlow to ServiceCollector.toggleCollector and stays
 * suspended while collection lasts.
 */
package app.eltario

import app.sdk.PlayerSdk

internal suspend fun collectSdkState() {
    PlayerSdk.initializedFlow.collect(ServiceCollector.toggleCollector)
}
