package flags

object SdkState {
    @Volatile
    var isInited = false
}
