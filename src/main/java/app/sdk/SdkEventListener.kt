package app.sdk

/** The listener PlayerSdk registers on app.events.EventHub while its init is retried. */
class SdkEventListener
