/*
 * A loading footer with four states: a spinning icon while loading, a retry message on failure,
 * hidden when complete, and a no-more-data message. setState maps each constant to showLoading,
 * showRetry, hideLoading or the no-more branch, which toggle the icon and message through
 * setContentVisible. retryEnabled gates the click handler, which calls onRetryListener and returns
 * to loading. Attach, detach and visibility callbacks start and stop the icon rotation.
 */
package fenteren.surgenc.advanndin.irrndou.ratonfus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.core.getFormattedString
import app.core.gone
import app.core.show
import app.core.startRotation
import app.core.stopRotation
import app.feed.onViewReleasedAction

open  class Domesmanc @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, 0) {

    /**
     * This init must stay above icon and messageView, because Kotlin runs initializers in
     * declaration order. The layout is therefore inflated before findViewById runs, and moving the
     * block below would leave those non-null fields without views.
     */
    init {
        initView(context)
    }

    val icon: AppCompatImageView = findViewById(R.id.ic_loading_arrow)
    val messageView: AppCompatTextView = findViewById(R.id.tv_loading_message)

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.adscene_loading_view, this, true)
    }

    /**
     * Icon and message are independent: loading drives the icon and its rotation, failure drives
     * the message, and (false, false) hides both.
     */
    fun setContentVisible(isLoading: Boolean, isFailed: Boolean) {
        if (isLoading) {
            icon.startRotation()
            icon.visibility = View.VISIBLE
        } else {
            icon.stopRotation()
            icon.visibility = View.GONE
        }
        messageView.visibility = if (isFailed) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    open fun startAnimating() {
        showLoading()
    }

    open fun stopAnimating() {
        hideLoading()
    }

    /**
     * When false, taps do nothing; the no-more state clears it and showRetry sets it again.
     */
    var retryEnabled = true

    // 点击重试回调
    var onRetryListener: (() -> Unit)? = null

    fun showLoading() {
        show()
        setContentVisible(true, false)
    }

    fun showRetry() {
        show()
        setContentVisible(false, true)
        messageView.text = getFormattedString(R.string.ad_scene_retry)
        retryEnabled = true
    }


    fun showError() = showRetry()

    /**
     * The JVM name avoids a clash with the setter generated for onRetryListener, which has the
     * same signature.
     */
    @JvmName("setRetryListener")
    fun setOnRetryListener(listener: () -> Unit) {
        onRetryListener = listener
    }

    fun hideLoading() {
        icon.stopRotation()
        gone()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (icon.visibility == View.VISIBLE && isAttachedToWindow) {
            icon.startRotation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        icon.stopRotation()
    }

    /**
     * Android calls this only when the view is inflated from XML, so only then is the retry click
     * handler installed.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // 设置 View 点击事件监听器
        setOnClickListener(onViewReleasedAction {
            if (retryEnabled) {
                onRetryListener?.invoke()
                setState(STATE_LOADING)
            }
        })
    }

    /**
     * Runs for visibility changes of this view or an ancestor; visibility is that of changedView.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // 获取加载图标
        val gifImageView = icon

        if (visibility == View.VISIBLE) {
            // 当 View 变为可见且图标可见时，重新启动旋转动画
            if (gifImageView.visibility == View.VISIBLE && isAttachedToWindow) { // 再次检查 isAttachedToWindow
                gifImageView.startRotation()
            }
        } else {
            // 当 View 不再可见时，停止旋转动画
            gifImageView.stopRotation()
        }
    }


    // 定义状态常量，方便外部传入
    companion object {
        const val STATE_LOADING = 0
        const val STATE_FAILED = 1 // 加载失败，显示重试
        const val STATE_COMPLETE = 2 // 加载完成，隐藏
        const val STATE_NO_MORE = 3 // 没有更多数据，显示提示
    }

    // 提供一个方法来设置加载状态
    fun setState(state: Int) {
        when (state) {
            STATE_LOADING -> {
                showLoading()
            }

            STATE_FAILED -> {
                showRetry()
            }

            STATE_COMPLETE -> {
                hideLoading()
            }

            // Shows the message without the icon and disables retry until showRetry runs. State
            // values outside the four constants change nothing.
            STATE_NO_MORE -> {
                show()
                setContentVisible(false, true)
                messageView.text = getFormattedString(R.string.ad_scene_no_more_data)
                retryEnabled = false
            }
        }
    }
}
