/*
 * A first-run language picker screen. initView marks the first launch, loads banner and scene ads
 * for a tablet or phone layout, registers an ads listener, styles the header and confirm button,
 * and wires a RecyclerView to a concat adapter of language rows plus a spacer. reportScreenTime
 * sorts the language options against the current locale, disables each one and submits them.
 * Tapping the confirm view applies the chosen locale, if there is one, and moves on to
 * ImagenablActivity. The listener added in initView is removed in onDestroy.
 */
package fenteren.surgenc.advanndin.irrndou.opuleyston

import android.animation.AnimatorSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import analytics.Analytics
import app.core.AppUtils as CoreUtils
import app.data.LanguageOption
import app.sdk.LanguageSetup
import app.feed.HostFragment
import app.ixdatra.AdsListener
import androidx.core.view.WindowCompat
import app.ixdatra.actions.AdsCoordinator
import app.text.Strings
import app.ui.CurrentLanguageComparator as LanguageComparator
import app.ui.binding.TitledListBinding as JostlrtshiBinding
import ad.AdController
import ad.scene.AdSceneHelper
import content.ContentAdapter
import fenteren.surgenc.advanndin.R
import core.DeviceInfo
import core.Launcher
import fenteren.surgenc.advanndin.invipunc.BaseActivity
import kotlin.collections.sortedWith
import kotlin.jvm.internal.Ref
import prefs.PreferenceHub
import e1.IxdaTraConstants
import widget.SpacerAdapter
import adapters.ConcatAdapterHolder

class JostlrtshiActivity : BaseActivity<JostlrtshiBinding>() {

    companion object {
        /** Read (not used) by app.detail.ProviderFactory case 17, the lazy of [isTablet]. */
        @JvmField
        var encryptionEligible = 0
    }

    private lateinit var concatController: ConcatAdapterHolder
    lateinit var contentAdapter: ContentAdapter
    /**
     * DeviceInfo.current() runs only on the first read of isTablet and is cached for the
     * activity's life, so every isTablet check in initView sees the same value.
     */
    private val tabletFlag by lazy { DeviceInfo.current() } // app.detail.ProviderFactory case 17
    /**
     * Registered with AdsCoordinator in initView and removed in onDestroy, because it is built
     * with this activity and must not outlive it.
     */
    private val languageListener = AdsListener(this, 10)

    // 跟踪动画对象
    private var animatorSet: AnimatorSet? = null

    override fun createViewBinding(): JostlrtshiBinding {
        return JostlrtshiBinding.inflate(layoutInflater)
    }

    override fun initView() {

        // 显示系统栏
        setSystemBarsVisible(true)
        Analytics.logEvent(Strings.decode(byteArrayOf()))
        PreferenceHub.reader().put(true, "first_launch_pref")

        if (isTablet) {
            binding.adSlot.setLayoutId(R.layout.layout_error)
            AdController.loadAndShow(this, IxdaTraConstants.TABLET_BANNER_SCENE, binding.adSlot)
        } else {
            binding.adSlot.setLayoutId(R.layout.layout_toast)
            AdController.loadAndShow(this, IxdaTraConstants.PHONE_BANNER_SCENE, binding.adSlot)
        }
        if (isTablet) {
            AdSceneHelper.showAd(IxdaTraConstants.TABLET_SCENE_1, this, 0, null)
            AdSceneHelper.showAd(IxdaTraConstants.TABLET_SCENE_2, this, 0, null)
        } else {
            AdSceneHelper.showAd(IxdaTraConstants.PHONE_SCENE_1, this, 0, null)
            AdSceneHelper.showAd(IxdaTraConstants.PHONE_SCENE_2, this, 0, null)
        }

        AdsCoordinator.listeners.add(languageListener)

        binding.header.setLeftIcon(0)
        // 设置背景和标题文本
        if (isTablet) {
            binding.titleView.setBackgroundResource(R.drawable.corner_button)
            binding.titleView.setTextColor(getColor(R.color.white))
            binding.header.setTitle(CoreUtils.getFormattedString(R.string.languageHint))
        } else {
            binding.titleView.setBackgroundResource(R.drawable.button_orange)
            binding.titleView.setTextColor(getColor(R.color.black_2))
            binding.header.setTitle(CoreUtils.getFormattedString(R.string.language))
        }
        // 设置点击事件
        binding.titleView.setOnClickListener {
            // app.feed.ClickDispatcher case 9: apply the chosen language, go on to the next first-run step
            val selected = contentAdapter.items.getOrNull(contentAdapter.selectedIndex) as LanguageOption?
            if (selected != null) {
                // getOrNull yields null when selectedIndex is outside the list, for example before
                // any list has been submitted, so the locale is applied only for a real pick. A
                // non-null item of another type would fail the cast.
                CoreUtils.applyLocale(selected.locale, false)
                LanguageSetup.setupLanguage()
            }
            // This runs whether or not a language was picked. It forwards this activity's intent
            // to the next screen, and finish removes this screen from the back stack.
            Launcher.start(this, ImagenablActivity::class.java, intent)
            finish()
        }

        // app.ixdatra.TaskDispatcher case 13 (that class stays out): the system bars' style after a pick
        val cellJump = Ref.ObjectRef<() -> Any?>()
        // The ObjectRef holds a lambda that turns off light status bar appearance, and
        // HostFragment receives the holder rather than the lambda itself.
        cellJump.element = { WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false }
        contentAdapter = ContentAdapter(isTablet)
        contentAdapter.host = HostFragment(contentAdapter, this, cellJump, 9)
        concatController = ConcatAdapterHolder(contentAdapter, null)
        concatController.append(SpacerAdapter(9))

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.itemAnimator.let {
            if (it is SimpleItemAnimator) {
                // With change animations off, a row that is rebound, for example when the
                // selection moves, is updated in place instead of cross-fading.
                it.supportsChangeAnimations = false
            }
        }
        binding.recyclerView.adapter = concatController.concatAdapter
    }

    override fun reportScreenTime() {
        PreferenceHub.reader().put(true, "language_shown")

        // 获取当前语言
        val currentLanguage = CoreUtils.getPreferredLocale().language

        // 获取语言列表并排序
        val languageList = LanguageOption.languages.sortedWith(
            LanguageComparator(
                currentLanguage,
                1
            )
        )
        // sortedWith returns a new list but keeps the same option objects, so clearing enabled
        // here also changes the entries in LanguageOption.languages.
        languageList.forEach { it.enabled = false }

        // contentAdapter is lateinit and is set in initView, so this method throws unless initView
        // has already run.
        contentAdapter.submitList(languageList)

    }


    // 平板标志
    val isTablet: Boolean
        get() = tabletFlag

    override fun onDestroy() {
        AdsCoordinator.listeners.remove(languageListener)
        // 取消并释放动画
        animatorSet?.cancel()
        animatorSet = null
        super.onDestroy()
    }
}
