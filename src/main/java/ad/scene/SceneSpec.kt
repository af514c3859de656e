package ad.scene

import app.ixdatra.actions.AdType

/** An icon ad's spec (e1.IconSpecs): its ad type, ad unit id, key and name. */
class SceneSpec(val type: AdType, val adId: String, val key: String, val name: String)
