/*
 * Holds the layout ids for the folded view, three heads-up variants and the expanded view, plus
 * root and cancel ids and an optional byte payload; equality and hashing cover all eight fields.
 */
package app.coroutines

data class NotifyRemoteViewIds(
    val foldLayoutId: Int,
    val headMidLayoutId: Int,
    val headAutoLayoutId: Int,
    val headNormalLayoutId: Int,
    val expandLayoutId: Int,
    val rootId: Int = R.id.notification_root_stub,
    val cancelId: Int = 0,
    val data: ByteArray? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotifyRemoteViewIds) return false
        if (foldLayoutId != other.foldLayoutId) return false
        if (headMidLayoutId != other.headMidLayoutId) return false
        if (headAutoLayoutId != other.headAutoLayoutId) return false
        if (headNormalLayoutId != other.headNormalLayoutId) return false
        if (expandLayoutId != other.expandLayoutId) return false
        if (rootId != other.rootId) return false
        if (cancelId != other.cancelId) return false
        // ByteArray == compares references, so two instances holding equal bytes in different
        // arrays are unequal, while two null payloads match.
        return data == other.data
    }

    override fun hashCode(): Int {
        var r0 = foldLayoutId * 31
        r0 = (r0 + headMidLayoutId) * 31
        r0 = (r0 + headAutoLayoutId) * 31
        r0 = (((r0 + headNormalLayoutId) * 31) + expandLayoutId) * 31
        // A null payload adds 0; otherwise the array's identity hash is used, which agrees with
        // the reference equality above.
        return ((r0 + rootId) * 31 + cancelId) * 31 + (data?.hashCode() ?: 0)
    }
}
