/*
 * A LinearLayout that inflates its own layout, binds a TXVodPlayer to the TXCloudVideoView in it,
 * and turns the player's numeric event codes into the companion status constants, which it reports
 * through nullable callback fields. Construction runs initView, then initExoPlayer, which creates
 * and configures the player, gives it a VodEventListener built with this view, and wires the tap
 * handler. The play icon mIvPlay is shared state: it is shown on pause and hidden on resume or
 * progress, and the tap handler reads its visibility to decide whether to resume. onDestroy
 * releases the player and clears the callbacks, and onResume creates a new player when none
 * exists.
 */
package fenteren.surgenc.advanndin.inflmen.conqutoria

import app.player.VodEventListener

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.Keep

import app.core.hide
import app.core.show as show2
import app.sdk.PlayerSdk
import app.text.Strings

import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveBase
import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.TXPlayerGlobalSetting
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

@Keep
class Invetatio : LinearLayout {
    // MARK: - 常量定义
    companion object {
        /**
         * Status codes passed as the first argument of statusListener; every call in this class
         * passes 1 as the second argument.
         */
        const val VOD_LOADING_END = 9
        const val VOD_LOADING = 8
        const val VIDEO_FIRST_FRAME = 7
        const val VIDEO_CHOOSEPISODE = 5
        const val VIDEO_ERROR = 4
        const val VIDEO_COMPLETE = 3
        const val VIDEO_PLAYING = 2
        const val VIDEO_PAUSE = 1
        const val VIDEO_FINISH = 0
    }
    
    // MARK: - 回调接口
    var interceptClick: (() -> Boolean)? = null
    var statusListener: ((status: Int, value: Int) -> Unit)? = null
    var onProgressChanged: ((current: Int, duration: Int) -> Unit)? = null
    var onClickPause: (() -> Unit)? = null
    var onFirstFrame: (() -> Unit)? = null
    var playOther: (() -> Unit)? = null

    // MARK: - 私有属性
    private var currentRenderMode: Int = 1
    /**
     * Null before initExoPlayer and after onDestroy; every control method reaches the player
     * through ?., so each does nothing while it is null.
     */
    private var mVodPlayer: TXVodPlayer? = null
    private var playerView: TXCloudVideoView? = null
    /**
     * Its visibility also stands for a pause made through this view, which the tap handler relies
     * on.
     */
    private var mIvPlay: ImageView? = null
    /**
     * Each call builds a new listener bound to this view.
     */
    private fun createVodListener(): ITXVodPlayListener = VodEventListener(this)

    // MARK: - Init
    constructor(context: Context) : super(context) {
        // All three constructors inflate the layout and create the player at once, so a live
        // player exists from construction.
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    // MARK: - 核心逻辑
    fun handleVodPlayEvent(event: Int, param: Bundle?) {
        // 错误事件
        if (event == -2301

            || event == -6004
        ) {
            // These codes and the pair below are reported as VIDEO_ERROR and return before the
            // when, so they never reach the other branches.
            statusListener?.invoke(VIDEO_ERROR, 1)
            return
        }

        if (event == -2306 || event == -2305) {
            statusListener?.invoke(VIDEO_ERROR, 1)
            return
        }


        // Codes that match no branch are ignored with no callback.
        when (event) {
            2014 -> {
                statusListener?.invoke(VOD_LOADING_END, 1)
            }

            2007 -> {
                statusListener?.invoke(VOD_LOADING, 1)
            }

            2005 -> {
                // 进度回调
                val current = param?.getInt("EVT_PLAY_PROGRESS")
                // Bundle.getInt gives 0 for a missing key, and a null param becomes 0 through ?:,
                // so a null bundle reports (0, 0).
                val duration = param?.getInt("EVT_PLAY_DURATION")
                mIvPlay?.hide()
                onProgressChanged?.invoke(current ?: 0, duration ?: 0)
                // Fires on every progress event and again on 2004, so onFirstFrame can run many
                // times per playback.
                onFirstFrame?.invoke()
            }

            2006 -> {
                statusListener?.invoke(VIDEO_COMPLETE, 1)
            }

            2004 -> {
                statusListener?.invoke(VIDEO_PLAYING, 1)
                onFirstFrame?.invoke()
            }

            2017 -> {
                statusListener?.invoke(VIDEO_FIRST_FRAME, 1)
            }

            // 其余错误事件
            -6010, -6009, -6008, -6007, -6006 -> statusListener?.invoke(VIDEO_ERROR, 1)
        }
    }

    private fun initView(context: Context) {
        // The ids looked up below must exist in this layout; a missing one leaves its field null,
        // and the ?. calls on it are then skipped.
        LayoutInflater.from(context).inflate(R.layout.aduailtica, this)
        mIvPlay = findViewById(R.id.giwirecommened)
        playerView = findViewById(R.id.eturnedte)
        // Runs after playerView is found, so the new player can be bound to it; the reverse order
        // would leave the player without a view.
        initExoPlayer(context)
    }

    private fun setConfig() {
        val player = mVodPlayer ?: return
        player.setBitrateIndex(-1000)
        val mTXPlayConfig = TXVodPlayConfig()
        mTXPlayConfig.setEnableAccurateSeek(true)
        mTXPlayConfig.setSmoothSwitchBitrate(true)
        mTXPlayConfig.setAutoRotate(true)
        mTXPlayConfig.setEnableRenderProcess(true)
        mTXPlayConfig.setConnectRetryCount(3)
        mTXPlayConfig.setConnectRetryInterval(3)
        mTXPlayConfig.setTimeout(10)
        mTXPlayConfig.setProgressInterval(1000)
        mTXPlayConfig.setMaxBufferSize(50f)
        mTXPlayConfig.setPreferredResolution(720 * 1280L)
        mTXPlayConfig.setMediaType(1)
        // These are static settings, so they apply to every TXVodPlayer in the process, not only
        // this one.
        TXPlayerGlobalSetting.setCacheFolderPath(null)
        TXPlayerGlobalSetting.setMaxCacheSize(500)
        player.setConfig(mTXPlayConfig)
        // setConfig runs after setLoop(true) in initExoPlayer, so this false is the value that
        // takes effect.
        player.setLoop(false)
        player.enableHardwareDecode(true)
        TXLiveBase.setLogLevel(0)
    }

    private fun setupPlayerControls() {

       findViewById<View?>(R.id.gettingdwend)?.setOnClickListener {
           // A true result consumes the tap; null or false lets it fall through.
           if (interceptClick?.invoke() == true) {
               return@setOnClickListener
           }

           mVodPlayer?.let { player ->
               if (player.isPlaying) {
                   mIvPlay?.show2()
                   player.pause()
                   onClickPause?.invoke()
                   statusListener?.invoke(VIDEO_PAUSE, 1)
               } else if (mIvPlay?.visibility == View.VISIBLE) {
                   player.resume()
                   mIvPlay?.hide()
               }
           }
       }
    
    }

    // MARK: - 播放控制 API
    fun getPlayer(): TXVodPlayer? {
        return  mVodPlayer
    }

    /**
     * Yields null once onDestroy has cleared playerView.
     */
    fun findRenderTextureView(): TextureView? = playerView?.let {
        com.tencent.liteav.videobase.videobase.TXCCloudVideoViewMethodInvoker.getTextureViewSetByUser(
            it
        )
    }

    fun hidePlayButton() {
        // Clears the image but leaves the view VISIBLE, so a tap on a stopped player still resumes
        // it.
        mIvPlay?.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun initExoPlayer(context: Context) {
        val player = TXVodPlayer(context)
        mVodPlayer = player

        // 🎯 关联PlayerView与TXVodPlayer
        playerView?.let { player.setPlayerView(it) }

        player.setLoop(true)
        player.setRate(1.0f)
        player.enableHardwareDecode(true)
        player.setRenderRotation(0)
        // Read from the stored mode, so a value set by updateRenderMode carries over to a newly
        // created player.
        player.setRenderMode(currentRenderMode)
        setConfig()
        // With auto play on, startVodPlay begins playback without a resume call.
        player.setAutoPlay(true)
        player.setVodListener(createVodListener())

        // 设置播放控制点击事件
        setupPlayerControls()
    }

    fun onDestroy() {
        mVodPlayer?.let {
            // The listener and view are detached before stopPlay, so no further callbacks reach
            // this view.
            it.setVodListener(null)
            it.setPlayerView(null as TXCloudVideoView?)
            it.stopPlay(true)
        }
        mVodPlayer = null
        playerView = null
        // After this every callback is null, and the host must assign them again to receive
        // events.
        releaseListener()
    }

    fun onPause() {
        mVodPlayer?.let {
            it.pause()
            // The icon is shown only when a player exists.
            mIvPlay?.show2()
        }
    }

    fun onResume() {
         if (mVodPlayer != null) {
             mVodPlayer?.resume()
             mIvPlay?.hide()
        } else {
           // Recreates the player after onDestroy; the callbacks cleared there stay null.
           initExoPlayer(context)
        }
    }

    fun play(url: String, cover: String) {
       mVodPlayer?.startVodPlay(url)
    }

    fun play(fileId: String, sign: String, cover: String) {
        mVodPlayer?.let {
            // Identifies the video by the SDK's app id together with fileId and sign instead of a
            // URL.
            val info = TXPlayInfoParams(PlayerSdk.appId(), fileId, sign)
            it.startVodPlay(info)
        }
    }

    fun playOther() {
        playOther?.invoke()
    }

    fun releaseListener() {
        statusListener = null
        onProgressChanged = null
        onFirstFrame = null
        interceptClick = null
        playOther = null
        onClickPause = null
    }

    fun setCurrentPlayTimeSeconds(seconds: Int) {
       mVodPlayer?.seek(seconds.toFloat())
    }

    fun setMuted(isMuted: Boolean) {
        mVodPlayer?.setMute(isMuted)
    }

    fun setStartTime(seconds: Int) {
        mVodPlayer?.setStartTime(seconds)
    }

    fun setVideoSpeed(videoSpeed: Float) {
      mVodPlayer?.setRate(videoSpeed)
    }

    fun updateRenderMode(mode: Int) {
        // Stored so that initExoPlayer applies it to any player created later.
        currentRenderMode = mode
        mVodPlayer?.setRenderMode(mode)
    }

}
