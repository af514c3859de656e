/*
 * Copies the configured app URL into the country-code setting of each SDK helper, and into
 * PlayerSdk only while it is enabled.
 */
package app.sdk

import app.drama.flow.ConfigHolder

suspend fun applyAppConfig() {
    val appUrl = ConfigHolder.config.appUrl
    TldVersionSigner.updateCountryCode(appUrl)
    RunCountTracker.updateCountryCode(appUrl)
    if (PlayerSdk.enabled) {
        PlayerSdk.countryCode = appUrl
    }
    AdManager.updateCountryCode(appUrl)
}
