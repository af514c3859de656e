package advertising

/** Keys the interceptor adds to the common parameters. */
object RequestKeys {
    val extraParamsKey = lazy { "extra" }
    val signKey = lazy { "sign" }
}

/** The common parameters of every app API request: the device values of AdIdProvider and the request time. */
suspend fun requestParams(startTime: Long): MutableMap<String, Any?> = mutableMapOf(
    "package_name" to AdIdProvider.lazyPart4.value,
    "version_code" to AdIdProvider.lazyPart5.value,
    "os_version" to AdIdProvider.lazyPart6.value,
    "sdk_int" to AdIdProvider.lazyPart7.value,
    "android_id" to AdIdProvider.lazyPart8.value,
    "model" to AdIdProvider.lazyPart9.value,
    "brand" to AdIdProvider.lazyPart10.value,
    "platform" to AdIdProvider.lazyPart11.value,
    "os" to AdIdProvider.lazyPart12.value,
    "resolution" to AdIdProvider.lazyPart13.value,
    "language" to AdIdProvider.lazyPart14.value,
    "dpi" to AdIdProvider.lazyPart15.value,
    "abi" to AdIdProvider.lazyPart16.value,
    "client_id" to AdIdProvider.lazyPart17.value,
    "device_id" to AdIdProvider.lazyPart18.value,
    "channel" to AdIdProvider.lazyPart19.value,
    "user_agent" to AdIdProvider.lazyPart20.value,
    "version_name" to AdIdProvider.lazyPart21.value,
    "gaid" to AdIdProvider.cachedAdId(),
    "timestamp" to startTime,
)
