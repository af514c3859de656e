package app.eltario

import ad.scene.AdScene

/** An ad page of the detail page's layout, by its scene. */
data class EpisodeItem(val adScene: AdScene)
