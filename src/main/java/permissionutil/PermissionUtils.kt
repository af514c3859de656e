/*
 * Tests whether a permission name is in a list.
 */
package permissionutil

object PermissionUtils {
    fun containsPermission(permissions: List<String>, permission: String): Boolean = permission in permissions
}
