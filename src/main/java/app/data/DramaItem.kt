/*
 * Wraps a drama entry from one of three sources, chosen by sourceType, and keeps the raw source
 * object as a JSON string. The two secondary constructors fill the item from an IxdaTra or a
 * DramaInfo and serialize that object into json. The resolve methods parse json back into the
 * matching source object and cache it in a private field. They fall back to that object when a
 * plain field such as name or description is empty, and with empty json they rebuild it from the
 * item's own fields. Any sourceType outside the three constants makes the title, description and
 * cover lookups throw.
 */
package app.data

import app.core.AppUtils as DramaUtils
import json.JsonProvider
import app.local.Episode
import app.text.Strings
import com.bumptech.glide.PPOPP_2
import com.bytedance.sdk.ixdatra.api.IxdaTra
import j.drama.play.jowosdk.entity.response.DramaInfo

data class DramaItem(

    val sourceId: String,
    val id: Long,
    val language: String,
    val json: String = "",
    var hidden: Boolean = false,
    val createdAt: Long = 0L,
    var episodeIndex: Int = 1,
    var startEpisode: Int = 0,
    var lastPlayedAt: Long = 0L,
    val sourceKind: Int = 1,

    var progressIndex: Int = 0,
    val sourceType: String,
    val dubbing: Boolean = false,
    val dubbingState: Int = 0,

    val featured: Boolean = false,
    val coverUrl: String = "",
    val name: String = "",
    val description: String = "",
    val dramaCount: Int = 0,
    val tags: List<String> = emptyList(),
    val rank: Int = 0,
    val overrideTitle: String = "",
    val region: String = "",
    val subtitle: String = "",
    val extra: String = "",
    val sortWeight: Int = 1,

    var dramaType: Int = 1,
    var localCount: Int = 0,
    var version: Int = 1,
) {
    companion object {
        // Values of [sourceType]: their literals were stripped; drama/player/PreloadSender's string switch keeps their
        // hash codes (-995541405 "pangle", 3268317 "jowo", -318452137 "premium")
        @JvmField
        val SOURCE_SHORT_PLAY = "pangle"
        @JvmField
        val SOURCE_DRAMA = "jowo"
        @JvmField
        val SOURCE_LOCAL_DRAMA = "premium"
    }

    /**
     * Maps the source to 1, 2 or 3 from sourceType alone and returns 0 for anything else; the
     * stored sourceKind field is not consulted.
     */
    fun sourceKindCode(): Int = when (sourceType) {
        SOURCE_SHORT_PLAY -> 1
        SOURCE_DRAMA -> 2
        SOURCE_LOCAL_DRAMA -> 3
        else -> 0
    }

    /**
     * Reads dubbingState, not the dubbing flag, so an item built from a DramaInfo whose isDubbing
     * is 1 counts as dubbed.
     */
    fun isDubbed(): Boolean = dubbingState == 1
    fun hasSubtitle(): Boolean = subtitle.isNotBlank()

    /**
     * Declared in the body, so it stays out of equals, hashCode and copy. It is computed on the
     * first getEpisodeCount call, and later changes to dramaType or localCount are not seen.
     */
    private val episodeCountLazy = lazy { resolveEpisodeCount() }

    constructor(play: IxdaTra) : this(
        sourceId = PPOPP_2.OOPPO(play),
        id = play.id,
        language = play.language,
        json = DramaUtils.toJson(play),
        sourceType = SOURCE_SHORT_PLAY,
        dubbingState = 0,
    )

    /**
     * The id comes from vid, and tags come from the tagInfos' names, with a null tag list becoming
     * empty.
     */
    constructor(info: DramaInfo) : this(
        sourceId = PPOPP_2.P9999(info),
        id = info.vid.toLong(),
        language = info.language,
        json = DramaUtils.toJson(info),
        sourceType = SOURCE_DRAMA,
        dubbingState = info.isDubbing,
        createdAt = info.createTime,
        rank = info.rank,
        tags = info.tagInfos.orEmpty().map { it.tagName },
    )

    fun getEpisodeCount(): Int = episodeCountLazy.value

    private var ixdaTra: IxdaTra? = null
    /**
     * A cached object is reused only while its id is non-zero. Otherwise json is parsed again, or
     * with empty json a new object is built from id, name, dramaCount, description, coverUrl and
     * language, and that result is stored.
     */
    fun resolveIxdaTra(): IxdaTra? {
        val cached = ixdaTra
        if (cached != null && cached.id != 0L) return cached
        return (if (json.isNotEmpty()) JsonProvider.gson().fromJson(json, IxdaTra::class.java) else IxdaTra(id, name, dramaCount, 1, description, coverUrl, language))
            .also { ixdaTra = it }
    }

    private var dramaInfo: DramaInfo? = null
    fun resolveDramaInfo(): DramaInfo? {
        val cached = dramaInfo
        if (cached != null && cached.vid != 0) return cached
        return (if (json.isNotEmpty()) JsonProvider.gson().fromJson(json, DramaInfo::class.java) else DramaInfo().apply { vid = this@DramaItem.id.toInt(); name = this@DramaItem.name; description = this@DramaItem.description; dramaCount = this@DramaItem.dramaCount; language = this@DramaItem.language; cover = this@DramaItem.coverUrl })
            .also { dramaInfo = it }
    }

    private var localDrama: Episode? = null
    /**
     * The fallback calls resolveEpisodeCount, which for a local drama reads only dramaType,
     * localCount and dramaCount and never comes back here, so there is no recursion.
     */
    fun getLocalDrama(): Episode? {
        val cached = localDrama
        if (cached != null && cached.id != 0L) return cached
        return (if (json.isNotEmpty()) JsonProvider.gson().fromJson(json, Episode::class.java) else Episode(name, resolveEpisodeCount(), id, description, coverUrl, language))
            .also { localDrama = it }
    }

    fun getTitle(): String = resolveTitle()

    fun resolveTitle(): String {
        // The override wins only when it is non-empty and the item's language matches region; next
        // comes name, then the title of the parsed source object.
        if (overrideTitle.isNotEmpty() && DramaUtils.isSameLanguage(language, region)) return overrideTitle
        val overTitle = name
        if (overTitle.isNotEmpty()) return overTitle
        return when (sourceType) {
            SOURCE_SHORT_PLAY -> resolveIxdaTra()?.title ?: ""
            SOURCE_DRAMA -> resolveDramaInfo()?.name ?: ""
            SOURCE_LOCAL_DRAMA -> getLocalDrama()?.title ?: ""
            else -> throw IllegalArgumentException(Strings.decode(byteArrayOf()) + sourceType)
        }
    }

    fun resolveDescription(): String {
        val desc = description
        if (desc.isNotEmpty()) return desc
        return when (sourceType) {
            SOURCE_SHORT_PLAY -> resolveIxdaTra()?.desc ?: ""
            SOURCE_DRAMA -> resolveDramaInfo()?.description ?: ""
            SOURCE_LOCAL_DRAMA -> getLocalDrama()?.description ?: ""
            else -> throw IllegalArgumentException(Strings.decode(byteArrayOf()) + sourceType)
        }
    }

    /**
     * Unlike resolveTitle, this ignores the stored field and always asks the source object;
     * resolveCoverUrl below adds the preference for coverUrl.
     */
    fun resolveCover(): String = when (sourceType) {
        SOURCE_SHORT_PLAY -> resolveIxdaTra()?.coverImage ?: ""
        SOURCE_DRAMA -> resolveDramaInfo()?.cover ?: ""
        SOURCE_LOCAL_DRAMA -> getLocalDrama()?.cover ?: ""
        else -> throw IllegalArgumentException(Strings.decode(byteArrayOf()) + sourceType)
    }

    fun resolveCoverUrl(): String {
        if (coverUrl.isNotEmpty()) return coverUrl
        return resolveCover()
    }

    fun resolveEpisodeCount(): Int = when (sourceType) {
        SOURCE_SHORT_PLAY -> resolveIxdaTra()?.total ?: dramaCount
        SOURCE_DRAMA -> resolveDramaInfo()?.dramaCount ?: dramaCount
        // For example, dramaType 2 with localCount 8 and dramaCount 20 gives 8; any other
        // dramaType gives 20.
        SOURCE_LOCAL_DRAMA -> if (dramaType == 2) localCount else dramaCount
        else -> dramaCount
    }
    fun progressLabel(): String {
        val total = resolveEpisodeCount()
        // Clamps and stores the index on the item itself, so with a total of 10 an episodeIndex of
        // 12 becomes 10 before the label is built.
        if (episodeIndex > total) episodeIndex = total
        return Strings.decode(byteArrayOf()) + episodeIndex + Strings.decode(byteArrayOf()) + total
    }
    fun sourceLabel(): String = when (sourceType) {
        SOURCE_SHORT_PLAY -> Strings.decode(byteArrayOf())
        SOURCE_DRAMA -> Strings.decode(byteArrayOf())
        SOURCE_LOCAL_DRAMA -> Strings.decode(byteArrayOf())
        else -> Strings.decode(byteArrayOf())
    }
    fun normalizedLanguage(): String {
        val lc = language
        // The three listed codes collapse to one returned value; any other language is returned
        // unchanged.
        return if (lc in arrayOf(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))) Strings.decode(byteArrayOf()) else lc
    }
}
