/*
 * Pairs an ad scene with mutable loaded and ready flags.
 */
package ixdatra

import ad.scene.AdScene

data class SceneSlot(
    val source: AdScene,
    var loaded: Boolean = false,
    var ready: Boolean = true
)
