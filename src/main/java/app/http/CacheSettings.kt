/*
 * Holds one multipurpose settings object whose fields mean different things depending on which
 * constructor set kind: an HTTP status line (protocol, code, message), a split strategy paired
 * with NoneMatcher, a growable flat key/value array, or a video cache path and size taken from an
 * Android Context. Each method casts primary and extra to the types its own constructor stored, so
 * the constructor used decides which methods can be called. Pairs added through add and addAll
 * accumulate in primary and are passed with count to DramaInfoLoader.create by build.
 */
package app.http

import android.content.Context
import android.text.TextUtils
import java.io.File
import java.util.Arrays
import java.util.Collections
import model.CacheLoader
import matcher.AdProvider
import matcher.NoneMatcher
import splitter.SplitStrategy
import cache.CacheSpec
import collect.BannerProvider
import collect.BaseOption
import collect.DramaInfoLoader
import collect.DuplicateEntry
import collect.HistoryFragment
import media.config.VodConfig

open class CacheSettings {
  // 构造方式标记；为 0 时 toString 输出 HTTP 状态行
  @JvmField val kind: Int
  /**
   * Depending on kind, this is the protocol, the matcher, the key/value array or the Context.
   */
  @JvmField var primary: Any?
  @JvmField var count: Int
  @JvmField var extra: Any?

  constructor() {
    this.primary = null
    count = 0
    this.extra = null
    kind = 2
  }

  constructor(strategy: SplitStrategy) {
    kind = 1
    this.primary = NoneMatcher.INSTANCE
    count = Integer.MAX_VALUE
    this.extra = strategy
  }

  constructor(protocol: CacheLoader, code: Int, message: String) {
    kind = 0
    this.primary = protocol
    count = code
    this.extra = message
  }

  constructor(expectedSize: Int) {
    kind = 3
    // Two slots per entry, key at index 2i and value at 2i+1, so expectedSize entries fit without
    // growing.
    this.primary = arrayOfNulls<Any>(expectedSize * 2)
    count = 0
    this.extra = null
  }

  constructor(context: Context) {
    kind = 4
    primary = context
    this.extra = File(context.cacheDir, "video_cache").absolutePath
    // Here count holds the cache byte limit: 300 * 1024 * 1024 = 314572800.
    count = 300 * 1024 * 1024 // 300MB
  }

  fun addMap(cacheFlag: DramaInfoLoader): CacheSettings {
    addAll(cacheFlag.entries)
    return this
  }

  fun addAll(cacheFlag: Iterable<Map.Entry<*, *>>?): CacheSettings {
    // Only a Collection reports its size up front, letting the array grow once for the whole
    // batch; other iterables grow one entry at a time inside add.
    if (cacheFlag is Collection<*>) {
      val newSize = count + cacheFlag.size
      if (newSize * 2 > (primary as Array<Any>).size) {
        primary = Arrays.copyOf(primary as Array<Any>?, BaseOption.expandedCapacity((primary as Array<Any>).size, newSize * 2))
      }
    }
    for (entry in cacheFlag!!) {
      add(entry.key, entry.value)
    }
    return this
  }

  fun add(key: Any?, value: Any?): CacheSettings {
    val newSize = count + 1
    // For example, with count 2 and an array of length 4, newSize is 3 and 6 > 4, so the array is
    // copied to expandedCapacity(4, 6) before the key goes to index 4 and the value to index 5.
    if (newSize * 2 > (primary as Array<Any>).size) {
      primary = Arrays.copyOf(primary as Array<Any>?, BaseOption.expandedCapacity((primary as Array<Any>).size, newSize * 2
      ))
    }
    // If the check throws, nothing has been written yet and count stays unchanged.
    BannerProvider.checkEntry(key, value)
    (primary as Array<Any?>)[count * 2] = key
    (primary as Array<Any?>)[count * 2 + 1] = value
    count++
    return this
  }

  fun buildOrThrow(): HistoryFragment {
    return build(true)
  }

  fun getMethods(typeName: CharSequence): List<String> {
    typeName.javaClass
    val type = extra as SplitStrategy
    type.javaClass
    // 由 extra 中的策略逐段产出字符串
    val methods = AdProvider(type, this@CacheSettings, typeName)
    val result: MutableList<String> = ArrayList<String>()
    while (methods.hasNext()) {
      result.add(methods.next() as String)
    }
    // Callers get a read-only view; trying to modify it throws UnsupportedOperationException.
    return Collections.unmodifiableList(result)
  }

  override fun toString(): String {
    when (kind) {
      0 -> {
        val statusLine = StringBuilder()
        // Any protocol other than HTTP_1_0 prints as HTTP/1.1, so code 200 with message OK gives
        // "HTTP/1.1 200 OK".
        statusLine.append(if ((primary as CacheLoader) == CacheLoader.HTTP_1_0) "HTTP/1.0" else "HTTP/1.1")
        statusLine.append(' ').append(count).append(' ').append(extra as String?)
        return statusLine.toString()
      }
      else -> return super.toString()
    }
  }

  fun Builder(): CacheSpec {
    val missing = ""
    if (!missing.isEmpty()) {
      throw IllegalStateException("Missing required properties:" + missing)
    }
    return CacheSpec(extra as String?, primary as Long?, count)
  }

  /**
   * With cacheFlag true, a DuplicateEntry held in extra is thrown both before and after creation;
   * the second check matters because create receives this builder and may record one while
   * building.
   */
  fun build(cacheFlag: Boolean): DramaInfoLoader {
    if (cacheFlag) {
      val bad = extra as DuplicateEntry?
      if (bad != null) {
        throw bad.toException()
      }
    }
    val result = DramaInfoLoader.create(count, primary as Array<Any>?, this)
    if (cacheFlag) {
      val bad = extra as DuplicateEntry?
      if (bad != null) {
        throw bad.toException()
      }
    }
    return result
  }

  fun create(): VodConfig {
    if (TextUtils.isEmpty(extra as String?)) { // null 判定
      // An empty or null path falls back to the same video_cache directory the Context constructor
      // sets, so VodConfig gets a usable path.
      extra = File((primary as Context).cacheDir, "video_cache").absolutePath
    }
    return VodConfig(this@CacheSettings)
  }
}
