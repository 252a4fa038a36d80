/*
 * Runs the app's three-tab home screen, where a RecyclerView bottom navigation and a ViewPager of
 * fragments are kept in step by a shared tab index. initView builds the navigation items and then
 * either shows a forced update dialog or tries a screen ad. initData loads free-chapter settings
 * into UserGlobalConfig, builds the pager, and passes the launch intent to onNewIntent to pick the
 * first tab. Taps reach onNavigationItemSelected, while intent-driven and restored switches go
 * through switchFragment. The companion start methods write the intent extras that this class
 * reads.
 */
package com.melsatra.playlet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.melsatra.base.BaseDialog
import com.melsatra.base.FragmentPagerAdapter
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.app.AppFragment
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.api.user.FreeChapterApi
import com.melsatra.playlet.manager.ActivityManager
import com.melsatra.playlet.other.AnalyticsTracker
import com.melsatra.playlet.other.AppConfig
import com.melsatra.playlet.other.DoubleClickHelper
import com.melsatra.playlet.ui.adapter.NavigationAdapter
import com.melsatra.playlet.ui.dialog.UpdateDialog
import com.melsatra.playlet.ui.fragment.home.DiscoverFragment
import com.melsatra.playlet.ui.fragment.home.MyFragment
import com.melsatra.playlet.ui.fragment.home.TheaterFragment
import com.melsatra.playlet.utlis.AdCacheUtil
import com.melsatra.playlet.utlis.HiLogger
import com.valmevik.ntadsdk.itr.ScreenAdCallBack
import com.valmevik.ntadsdk.manager.ScreenAdManager

/**
 * Tab taps arrive through the navigation listener; menu items and pager fragments are both
 * addressed by position, so their insertion orders must match.
 */
class HomeActivity : AppActivity(), NavigationAdapter.OnNavigationListener {
    private val viewPager: ViewPager? by lazy { findViewById(R.id.vp_home_pager) }
    private val navigationView: RecyclerView? by lazy { findViewById(R.id.rv_home_navigation) }
    /**
     * Built only when no cached "splash" manager is available.
     */
    private val adManager: ScreenAdManager by lazy { ScreenAdManager()  }
    private var navigationAdapter: NavigationAdapter? = null
    /**
     * Stays null until initData runs, so an intent handled before then selects no tab.
     */
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null

    override fun getLayoutId(): Int {
        return R.layout.home_activity
    }

    override fun initView() {
        val navigationAdapter = NavigationAdapter(this).apply {
            // Positions: 0 discover, 1 theater, 2 mine, the same order as the fragments added in
            // initData.
            addItem(NavigationAdapter.MenuItem(getString(R.string.home_nav_discover), ContextCompat.getDrawable(this@HomeActivity, R.mipmap.icon_home_tab_discover), R.raw.home_tab_discover))
            addItem(NavigationAdapter.MenuItem(getString(R.string.home_nav_theater), ContextCompat.getDrawable(this@HomeActivity, R.mipmap.icon_home_tab_theater), R.raw.home_tab_theater))
            addItem(NavigationAdapter.MenuItem(getString(R.string.home_nav_mine), ContextCompat.getDrawable(this@HomeActivity, R.mipmap.icon_home_tab_mine), R.raw.home_tab_mine))
            setOnNavigationListener(this@HomeActivity)
        }
        navigationView?.setAdapter(navigationAdapter)
        this.navigationAdapter = navigationAdapter

        //检查官版本特殊处理
        val versionCode: String? = getString(INTENT_KEY_VERSION_CODE)
        // Only startHome sets this extra; start leaves it absent, so that path skips the update
        // check.
        if (!TextUtils.isEmpty(versionCode)) {
            // The forced update appears only when the passed version is newer than the current
            // version name, compared numerically component by component.
            if (compareVersion(versionCode!!, AppConfig.versionName) > 0) {
                // 显示更新对话框
                UpdateDialog.Builder(this)
                    .setVersionName(getString(INTENT_KEY_VERSION_CODE))
                    .setForceUpdate(true)
                    .setUpdateLog(getString(INTENT_KEY_VERSION_DESC))
                    .setCancelable(false)
                    .addOnCancelListener(object : BaseDialog.OnCancelListener {
                        // When the dialog reports a cancel, every activity tracked by
                        // ActivityManager is closed along with this one, so the app cannot be used
                        // without updating.
                        override fun onCancel(dialog: BaseDialog) {
                            ActivityManager.getInstance().finishAllActivities()
                            finish()
                        }
                    })
                    .show()
                AnalyticsTracker.singleton().trackHomeResume()
                // Returning here means the forced update and the screen ad never both appear; the
                // resume event is still tracked first.
                return
            }
        }

        // Screen ads are shown only outside audit mode.
        if (!UserGlobalConfig.isAuditMode) {
            HiLogger.singleton().error("非审核模式")
            //没缓存就自己广告
            AdCacheUtil.getAd("splash")?.let {
                HiLogger.singleton().error("缓存中有插屏manager")
                showScreenAd(it)
            } ?: let {
                showScreenAd(adManager)

            }
        }

        AnalyticsTracker.singleton().trackHomeResume()

    }

    override fun initData() {
        //初始化免费章节字段
        FreeChapterApi().getFreeChapter(
            this, this,
            { chapter ->
                HiLogger.singleton().error(chapter?.unlock_num.toString())
                // A null chapter leaves the earlier UserGlobalConfig values untouched.
                chapter?.let {
                    UserGlobalConfig.unLockNum = it.unlock_num
                    UserGlobalConfig.freeChapter = it.free_chapter
                    // A null or empty customer_service falls back to AppConfig.serviceUrl, because
                    // isEmpty treats both cases as empty.
                    UserGlobalConfig.customerService = it.customer_service.takeIf { !TextUtils.isEmpty(it) } ?: AppConfig.serviceUrl
                }
            }
        )


        // Fragment order fixes the indices used by switchFragment and onNavigationItemSelected.
        val pagerAdapter = FragmentPagerAdapter<AppFragment<*>>(this).apply {
            addFragment(DiscoverFragment.newInstance())
            addFragment(TheaterFragment.newInstance())
            addFragment(MyFragment.newInstance())
        }
        viewPager?.setAdapter(pagerAdapter)
        this.pagerAdapter = pagerAdapter

        // The launch intent goes through the same handler as later intents, so the fragmentClass
        // extra selects the first tab shown.
        onNewIntent(intent)


    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The stored fragment class is mapped to a pager index; switchFragment ignores -1.
        pagerAdapter?.getFragmentIndex(getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS))?.let { switchFragment(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The current page index is saved so onRestoreInstanceState can return to it.
        viewPager?.currentItem?.let { outState.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, it) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt yields 0 when the key is missing, which selects the discover tab.
        switchFragment(savedInstanceState.getInt(INTENT_KEY_IN_FRAGMENT_INDEX))
    }

    /**
     * 切换 Fragment
     */
    private fun switchFragment(fragmentIndex: Int) {
        // -1 means no matching fragment, so the current page is kept.
        if (fragmentIndex == -1) {
            return
        }
        if (fragmentIndex == 0) {
            navigationView?.background = ColorDrawable(ContextCompat.getColor(context, R.color.black))
        }
        viewPager?.currentItem = fragmentIndex
        // This path does not go through onNavigationItemSelected, so the navigation highlight is
        // set here to match the page.
        navigationAdapter?.setSelectedPosition(fragmentIndex)
    }

    /**
     * Positions outside 0..2 return false and leave the page unchanged; the discover tab gets a
     * black bar and the others get white. trackMainClick receives the tab position.
     */
    override fun onNavigationItemSelected(position: Int): Boolean {
        when (position) {
            0 -> {
                navigationView?.background = ColorDrawable(ContextCompat.getColor(context, R.color.black))
                viewPager?.currentItem = position
                AnalyticsTracker.singleton().trackMainClick(0, 0)
            }
            1 -> {
                navigationView?.background = ColorDrawable(ContextCompat.getColor(context, R.color.white))
                viewPager?.currentItem = position
                AnalyticsTracker.singleton().trackMainClick(1, 0)
            }
            2 -> {
                navigationView?.background = ColorDrawable(ContextCompat.getColor(context, R.color.white))
                viewPager?.currentItem = position
                AnalyticsTracker.singleton().trackMainClick(2, 0)
            }
            else -> return false
        }
        return true
    }

    override fun onBackPressed() {
        // The first press only shows a hint; exiting happens only when DoubleClickHelper reports a
        // second press in quick succession.
        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint)
            return
        }
        // 将任务移到后台
        moveTaskToBack(false)
        // All activities are finished 300 ms after the task has moved to the background.
        postDelayed({
            // 销毁掉所有的界面
            ActivityManager.getInstance().finishAllActivities()
        }, 300)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapters and the listener are detached so they stop referring to this activity.
        viewPager?.setAdapter(null)
        navigationView?.setAdapter(null)
        navigationAdapter?.setOnNavigationListener(null)
    }


    /**
     * Compares dot-separated versions numerically: "1.10.0" vs "1.9" gives 1=1, then 10>9, so the
     * result is positive. A missing component counts as 0, so "1.2" equals "1.2.0". Only leading
     * digits are read, so "2b" becomes 2, and a part with no leading digit becomes 0.
     */
    private fun compareVersion(a: String, b: String): Int {
        val x = a.split(".")
        val y = b.split(".")
        for (i in 0 until maxOf(x.size, y.size)) {
            val p = x.getOrNull(i)?.trim()?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
            val q = y.getOrNull(i)?.trim()?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
            if (p != q) return p.compareTo(q)
        }
        return 0
    }

    private fun showScreenAd(screenAdManager: ScreenAdManager) {
        // The string id is passed through unchanged; all callbacks do nothing, and
        // onScreenAdClicked returns false.
        screenAdManager.showScreenAd(this, "1666", object : ScreenAdCallBack {
            override fun onScreenAdShow() {

            }

            override fun onScreenAdClose() {

            }

            override fun onScreenAdClicked(status: String?, source: String?, isFromDeepLink: Boolean, isFinished: Boolean): Boolean {
                return false
            }
        })
    }

    companion object {
        private const val INTENT_KEY_VERSION_CODE = "versionCode"
        private const val INTENT_KEY_VERSION_DESC = "versionDesc"
        private const val INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass"
        private const val INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex"

        @JvmOverloads
        fun start(context: Context, fragmentClass: Class<out AppFragment<*>> =  DiscoverFragment::class.java) {
            val intent = Intent(context, HomeActivity::class.java).apply {
                putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }


        @JvmOverloads
        fun startHome(context: Context, versionCode: String ? = null, versionDesc: String ? = null, fragmentClass: Class<out AppFragment<*>> =  DiscoverFragment::class.java) {
            val intent = Intent(context, HomeActivity::class.java).apply {
                putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass)
                putExtra(INTENT_KEY_VERSION_CODE, versionCode)
                putExtra(INTENT_KEY_VERSION_DESC, versionDesc)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }

    }
}
