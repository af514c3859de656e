package retry

/** Server config: [extras] maps an ad-unit key to the unit id that overrides it. */
class RetryConfig(val extras: Map<String, String> = emptyMap())
