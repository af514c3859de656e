/*
 * Describes one ad placement: a numeric scene id bound to a BuildAdId config, with the ad kind
 * taken from that config and fixed settings (enabled, no auto-load, one cached ad). nameFor
 * resolves the ad unit name for a network from the resource maps. equals and hashCode make scenes
 * usable as value keys, as in AdSceneHelper's linked-pair lookup.
 */
package ad.scene

import app.ixdatra.actions.AdType
import app.download.ResourceMaps
import config.ServerConfig
import app.text.Strings as StringCodec

class AdScene(
    val sceneId: Int,
    val config: BuildAdId,
    val independent: Boolean = false) {

    val kind: AdKind = config.adType
    val enable: Boolean = true
    val autoLoad: Boolean = false
    /**
     * With this fixed value of 1, cacheable below is always true.
     */
    val cacheNum = 1
    /** A loaded ad of this scene is kept until shown (RudeendActivity skips preloading it then). */
    val cacheable: Boolean get() = cacheNum > 0
    val nativeAdChoicesPlacement = 1
    /**
     * Scene 7, for example, reads "(7 " followed by the config's admob field and ")".
     */
    val description = "($sceneId ${config.admobField})"
    val idString = sceneId.toString()


    /** Key the scene is listed under in the slot lists. */
    val key: String get() = idString

    /** A scene of its own keeps its own task; the others share the ad unit's task. */
    val perInstance: Boolean get() = independent
    val index: Int get() = sceneId
    val slot: AdKind get() = kind

    fun nameFor(format: AdType): String {
        return  when(format) {
            // ADMOB looks up the admob field in the primary map. On a miss it decodes a fallback,
            // and if that comes out empty it asks ServerConfig for the unit of this scene's kind.
            // Any other network uses the pangle field in the secondary map, with no server
            // fallback.
            AdType.ADMOB -> ResourceMaps.primary()[config.admobField] ?: StringCodec.decode(byteArrayOf()).ifEmpty { ServerConfig.admobUnit(kind) }
            else -> ResourceMaps.secondary()[config.pangleField] ?: StringCodec.decode(byteArrayOf())
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdScene) return false
        // The other compared fields are constants, so two scenes match exactly when their id,
        // config and independent flag agree.
        return sceneId == other.sceneId && config == other.config && independent == other.independent &&
                enable == other.enable && cacheNum == other.cacheNum &&
                nativeAdChoicesPlacement == other.nativeAdChoicesPlacement
    }

    override fun hashCode(): Int {
        var result = sceneId.hashCode()
        result = result * 31 + config.hashCode()
        result = result * 31 + independent.hashCode()
        result = result * 31 + enable.hashCode()
        result = result * 31 + autoLoad.hashCode()
        result = result * 31 + cacheNum.hashCode()
        result = result * 31 + nativeAdChoicesPlacement.hashCode()
        return result
    }

    override fun toString(): String =
        "AdScene(id=${sceneId}"+
                "${config}, independent=${independent}, enable=${enable}, autoLoad=${autoLoad}, cacheNum=${cacheNum}, nativeAdChoicesPlacement=$nativeAdChoicesPlacement)"
}
