package app.sdk

/** PlayerSdk's listener on app.events.EventHub while its init fails. */
class SdkEventListener
