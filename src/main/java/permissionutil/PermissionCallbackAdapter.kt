package permissionutil

/** Goes on with [next] once the permission request is answered, granted or not. */
class PermissionCallbackAdapter(private val next: () -> Unit) {
    fun onResult(granted: Boolean) = next()
}
