package placements

import e1.IxdaTraConstants

/** The detail screen's two interstitial scenes (its promo prompt shows when one is ready). */
object AdPlacements {
    val DETAIL_PRIMARY = IxdaTraConstants.AD_SCENE_FIRST
    val DETAIL_SECONDARY = IxdaTraConstants.AD_SCENE_SECOND
    val PRIMARY get() = DETAIL_PRIMARY
    val SECONDARY get() = DETAIL_SECONDARY
}
