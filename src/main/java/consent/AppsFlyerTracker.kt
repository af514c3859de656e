package consent

/** Consent states sent with the ad events (2 = given): GDPR and CCPA. */
object AppsFlyerTracker {
    @JvmField
    var gdprConsentStatus = 0
    @JvmField
    var ccpaConsentStatus = 0
}
