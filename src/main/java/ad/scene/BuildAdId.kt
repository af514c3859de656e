/*
 * Value holder for an ad kind and its admob and pangle fields and config IDs, with hand-written
 * equality, hashing and text form over all five properties.
 */
package ad.scene

import androidx.activity.POP9

class BuildAdId(
    val adType: AdKind,
    val admobField: String,
    val pangleField: String,
    val admobConfigId: String,
) {
    /**
     * Not a constructor parameter, so it is fixed at construction and holds the same value in
     * every instance.
     */
    val pangleConfigId: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuildAdId) return false
        if (adType != other.adType) return false
        if (admobField != other.admobField) return false
        if (pangleField != other.pangleField) return false
        if (admobConfigId != other.admobConfigId) return false
        if (pangleConfigId != other.pangleConfigId) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from adType.hashCode() * 31 and feeds in the same fields equals compares, adding
        // pangleConfigId's hash last, so equal objects get equal inputs.
        val result = POP9.PPOPP(POP9.PPOPP(POP9.PPOPP(adType.hashCode() * 31, 31, admobField), 31, pangleField), 31, admobConfigId)
        return pangleConfigId.hashCode() + result
    }

    override fun toString(): String {
        val builder = StringBuilder("BuildAdId(adType=").append(adType).append(", admobField=").append(admobField)
            .append(", pangleField=").append(pangleField).append(", admobConfigId=").append(admobConfigId)
            .append(", pangleConfigId=")
        return POP9.POPP(pangleConfigId, builder, ")")
    }
}
