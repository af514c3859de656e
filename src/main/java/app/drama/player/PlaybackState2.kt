package app.drama.player

import android.view.View
import android.widget.FrameLayout
import fenteren.surgenc.advanndin.inflmen.conqutoria.Invetatio
import j.drama.play.jowosdk.entity.DramaPlay

/**
 * 剧集播放状态。
 *
 * @param dramaId 剧集 ID
 * @param play 当前集数对象（可为 null）
 * @param videoIndex 当前集索引
 * @param total 剧集总集数
 * @param source 播放源
 * @param anchorView 关联的 View
 * @param overlay 当前叠加层
 * @param layout 当前视频容器
 * @param isActive 是否可用
 * @param createdAt 创建毫秒时间戳
 * @param videoCover 封面地址
 * @param pageNum 页码（与 videoIndex 一致）
 */
data class PlaybackState2(
    val dramaId: String = "",
    val play: DramaPlay?,
    val videoIndex: Int,
    val total: Int = 0,
    val source: PlaybackSource,
    val anchorView: View? = null,
    var overlay: Invetatio? = null,
    val layout: FrameLayout? = null,
    var isActive: Boolean = true,
    val createdAt: Long = System.currentTimeMillis(),
    val videoCover: String = "",
    val pageNum: Int = videoIndex,
)

/** What a pager page holds: an episode's video or a control (ad) view. */
enum class PlaybackSource { VIDEO, CONTROL }
