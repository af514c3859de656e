/*
 * Keeps one MediaSessionCompat and one ongoing media notification in step with the drama item
 * being played. syncDramaItem is the entry point: it logs an event when the item changes, then on
 * the main thread creates the session on first use, pushes playback state and metadata, and posts
 * the notification. The session, the manager, the last item and the last notification live in this
 * object's fields and are shared across calls. clearMediaNotification cancels the notification by
 * the same fixed id that showNotification posts under.
 */
package app.drama.player2

import extras.IntentExtras
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.bumptech.glide.Glide
import belmero.convimpos.subrouse.enroldwell.BarereActivity
import app.analytics2.AnalyticsLogger
import advertising.NotificationChannels
import app.coroutines.NotificationConfig
import app.core.AppUtils
import app.data.DramaItem
import codec.PropertyKeys
import app.feature.FeatureGate
import app.media.ArtworkTarget
import app.notify.EpisodeIndex
import app.text.Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.HashMap

/**
 * MediaNotificationHelper — builds MediaSession playback state and media notification.
 *
 * The MediaSession allows system-level controls (lock screen, Bluetooth, Android Auto)
 * to display the correct episode title, drama title, cover image, and progress.
 */
object MediaNotificationHelper {

    /**
     * Compile-time true, so every ENABLED check in this object passes.
     */
    private const val ENABLED = true
    @JvmField
    // the tag's literal was lost; a media session needs a non-empty one
    val SESSION_TAG: String = Strings.decode(byteArrayOf()).ifEmpty { "MediaNotificationHelper" }
    /**
     * Created once by setUpMediaSession on the first sync and reused after that, so its token
     * stays stable for the notification.
     */
    lateinit var mediaSession: MediaSessionCompat
    @JvmField
    var notificationManager: NotificationManagerCompat? = null
    /**
     * Compared with each incoming item so the analytics event is logged only when the item
     * changes.
     */
    @JvmField
    var lastItem: DramaItem? = null
    /**
     * Holds the last built notification until clearMediaNotification resets it to null.
     */
    @JvmField
    var activeNotification: android.app.Notification? = null

    /**
     * Updates the MediaSession playback state and creates/updates the media notification.
     *
     * @param controller Supplies the event name, the request code and an extra for the content intent
     * @param item Current drama item metadata
     * @param session Optional map added to the content intent
     * @param playing Whether playback is active
     */
    suspend fun syncDramaItem(controller: NotificationConfig, item: DramaItem, session: HashMap<*, *>?, playing: Boolean) {
        if (!ENABLED) return
        // Returns early when the gate reports enabled.
        if (FeatureGate.isEnabled(AppUtils.getAppContext(), Strings.decode(byteArrayOf()))) return
        // Only API levels above 31 get past this check.
        if (Build.VERSION.SDK_INT <= 31) return

        // Log the event just once when a new item starts
        if (lastItem != item) {
            val eventName = controller.channelId
            AnalyticsLogger.logEvent(eventName)
        }
        // Set before the main-thread work, so an item whose notification fails is still not logged
        // again.
        lastItem = item

        // The session is built here with Handler(), which binds to the calling thread's looper, so
        // setup must run on the main thread.
        withContext(Dispatchers.Main) {
            runCatching {
                // The isInitialized check avoids UninitializedPropertyAccessException on the first
                // call.
                if (!::mediaSession.isInitialized) {
                    setUpMediaSession()
                }
                updatePlaybackState(item, playing)
                showNotification(controller, item, session)
            }.onFailure { e ->
                // Failures are swallowed
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                e.message
            }
        }
    }

    private fun setUpMediaSession() {
        if (!ENABLED) return
        val mediaSession = MediaSessionCompat(AppUtils.getAppContext(), SESSION_TAG)
        mediaSession.isActive = true

        // Set up transport controls callback
        mediaSession.setCallback(object : MediaSessionCompat.Callback() {}, Handler())
        // The field is assigned only after the session is active and has its callback.
        this.mediaSession = mediaSession
        // Register action receiver
        if (Build.VERSION.SDK_INT > 31 && ENABLED) {
            val actionFilter = IntentFilter()
            actionFilter.addAction(Strings.decode(byteArrayOf()))
            actionFilter.addAction(Strings.decode(byteArrayOf()))
            actionFilter.addAction(Strings.decode(byteArrayOf()))
            actionFilter.addAction(Strings.decode(byteArrayOf()))
            // The receiver is registered once, because setUpMediaSession runs only while the
            // session is uninitialized.
            ContextCompat.registerReceiver(AppUtils.getAppContext(), ActionReceiver(), actionFilter, ContextCompat.RECEIVER_EXPORTED)
        }
    }

    private fun showNotification(
        controller: NotificationConfig,
        item: DramaItem,
        session: HashMap<*, *>?
    ) {
        val channelId = Strings.decode(byteArrayOf())
        val manager = NotificationManagerCompat.from(AppUtils.getAppContext())
        val channel = manager.getNotificationChannel(channelId)
        // The channel is created only when missing, so repeated syncs reuse it.
        if (channel == null) {
            manager.createNotificationChannel(NotificationChannels.createChannel(Strings.decode(byteArrayOf()), channelId))
        }
        this.notificationManager = manager
        val args = AppUtils.getAppContext()
        // The block runs immediately and yields the content PendingIntent. Its request code comes
        // from controller.nextId(200000). FLAG_UPDATE_CURRENT refreshes the extras of any existing
        // intent with the same code.
        val config = {
        val consumerThreadId = controller.nextId(200000)
        val intent = Intent(args, BarereActivity::class.java).apply {
            putExtra(IntentExtras.ACTION, Strings.decode(byteArrayOf()))
            putExtra(IntentExtras.CONFIG, controller.code)
            putExtra(IntentExtras.LAYOUT, EpisodeIndex.current)
            // The map is attached as JSON only when it is non-null and AppUtils.toJson returns a
            // value.
            if (session != null) {
                val content = AppUtils.toJson(session)
                if (content != null) {
                    putExtra(IntentExtras.PROPERTIES, content)
                }
            }
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        PendingIntent.getActivity(
            args,
            consumerThreadId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        }()
        val decorView = MediaStyle()
        // Linking the style to the session token lets system controls drive this session.
        decorView.setMediaSession(mediaSession.sessionToken)
        val builder = NotificationCompat.Builder(AppUtils.getAppContext(), channelId)
        builder.setSmallIcon(2131165909)
        builder.setStyle(decorView)
        builder.setContentTitle(item.overrideTitle)
        builder.setContentText(item.resolveTitle())
        builder.setSound(null)
        builder.setShowWhen(false)
        // Together with setSound(null), this keeps repeated updates of the same notification
        // silent. setOngoing stops the user from swiping it away.
        builder.setOnlyAlertOnce(true)
        builder.setContentIntent(config)
        builder.setOngoing(true)
        val lastDest = this.notificationManager
        val notification = builder.build()
        activeNotification = notification
        // The fixed id 12008 makes each call replace the previous notification rather than add
        // one.
        lastDest?.notify(12008, notification)
    }

    /** The player screen closes: its media notification goes (as PO99/SideSheetOffsets.clearMediaNotification, out). */
    @JvmStatic
    fun clearMediaNotification() {
        // Uses the same null tag and id as notify. This does nothing if no notification was ever
        // shown.
        notificationManager?.cancel(null, 12008)
        activeNotification = null
    }

    private fun updatePlaybackState(item: DramaItem, playing: Boolean) {
        Strings.decode(byteArrayOf())
        val itemId = item.id
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())

        val actions = ArrayList<PlaybackStateCompat.CustomAction>()
        val state = if (playing) {
            PlaybackStateCompat.STATE_PLAYING
        } else {
            PlaybackStateCompat.STATE_PAUSED
        }
        // Treats progressIndex as seconds. For example, 90 becomes 90000 ms.
        val position = item.progressIndex * 1000L
        // The update time plus speed 1f lets controllers extrapolate the position while playing.
        val time = SystemClock.elapsedRealtime()
        val playbackState = PlaybackStateCompat.Builder().setState(state, position, 1f, time).setActions(820L).build()
        mediaSession.setPlaybackState(playbackState)
        val localBuilder = MediaMetadataCompat.Builder()
        localBuilder.putString(Strings.decode(byteArrayOf()), item.overrideTitle)
        localBuilder.putString(Strings.decode(byteArrayOf()), item.sourceId)
        // Scaled by 1000 in the same way as the position.
        localBuilder.putLong(Strings.decode(byteArrayOf()), item.sourceKind * 1000L)
        localBuilder.putString(Strings.decode(byteArrayOf()), item.coverUrl)
        val metadata = localBuilder.build()
        mediaSession.setMetadata(metadata)
        val mediaSession3 = mediaSession
        val coverUrl = item.coverUrl

        // Load the cover as session artwork
        Glide.with(AppUtils.getAppContext()).asBitmap().load(coverUrl).centerCrop()
            .override(AppUtils.dpToPx(72), AppUtils.dpToPx(72))
            .into(ArtworkTarget(mediaSession3, 1))
    }

}
