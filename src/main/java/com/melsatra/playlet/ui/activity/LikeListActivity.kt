/*
 * Shows liked items in three pages (today, yesterday, earlier), each a LikeFragment built from a
 * tag constant, in a ViewPager under a RecyclerView tab strip. initView builds both adapters, and
 * initData then fills the tab labels and registers the tab listener. Tab taps move the pager, and
 * page changes mark the tab, so the two stay in step by index. The app bar is pushed below the
 * status bar, whose font darkness follows the collapsing toolbar scrim.
 */
package com.melsatra.playlet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.melsatra.base.FragmentPagerAdapter
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.app.AppFragment
import com.melsatra.playlet.ui.adapter.TabAdapter
import com.melsatra.playlet.ui.fragment.LikeFragment
import com.melsatra.playlet.utlis.AppUtils
import com.melsatra.playlet.utlis.setOnSingleTapListener
import com.melsatra.playlet.widget.XCollapsingToolbarLayout
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar

class LikeListActivity : AppActivity(), TabAdapter.OnTabListener, ViewPager.OnPageChangeListener,
    XCollapsingToolbarLayout.OnScrimsListener {
    companion object {
        private const val INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass"

        /**
         * 标签位置
         */
        private const val TIME_TAG_TODAY = 1
        private const val TIME_TAG_YESTERDAY = 2
        private const val TIME_TAG_EARLY = 3

        @JvmOverloads
        fun start(
            context: Context,
            fragmentClass: Class<out AppFragment<*>>? = LikeFragment::class.java
        ) {
            val intent = Intent(context, LikeListActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass)
            // A non-Activity context has no task to start into, so Android needs
            // FLAG_ACTIVITY_NEW_TASK here or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    private var tabAdapter: TabAdapter? = null
    private val tabView: RecyclerView? by lazy { findViewById(R.id.rv_like_tab) }
    private val viewPager: ViewPager? by lazy { findViewById(R.id.vp_lick_pager) }
    private val ivBack: ImageView? by lazy { findViewById(R.id.ivBack) }
    private val appbar: AppBarLayout? by lazy { findViewById(R.id.appbar) }


    override fun getLayoutId(): Int {
        return R.layout.activity_like_list
    }

    override fun initView() {
        // The cast is not a safe cast, so a null appbar or non-ConstraintLayout params throws
        // here.
        val newLayoutParams = appbar?.layoutParams as ConstraintLayout.LayoutParams
        newLayoutParams.topMargin = AppUtils.getStatusBarHeight(this)
        // Assigning the params back makes the app bar lay out again with the new top margin.
        appbar?.layoutParams = newLayoutParams
        val adapter = FragmentPagerAdapter<AppFragment<*>>(this).also {
            pagerAdapter = it
        }
        // Pages must be added in the same order as the tab labels in initData, since both use the
        // same index: 0 today, 1 yesterday, 2 early.
        adapter.addFragment(
            LikeFragment.newInstance(TIME_TAG_TODAY),
            getString(R.string.text_today)
        )
        adapter.addFragment(
            LikeFragment.newInstance(TIME_TAG_YESTERDAY),
            getString(R.string.text_yesterday)
        )
        adapter.addFragment(
            LikeFragment.newInstance(TIME_TAG_EARLY),
            getString(R.string.text_early)
        )
        viewPager?.adapter = adapter
        viewPager?.addOnPageChangeListener(this)

        tabAdapter = TabAdapter(this, 5)
        tabView?.adapter = tabAdapter

        ivBack?.setOnSingleTapListener { finish() }
    }

    override fun initData() {
        tabAdapter?.addItem(getString(R.string.text_today))
        tabAdapter?.addItem(getString(R.string.text_yesterday))
        tabAdapter?.addItem(getString(R.string.text_early))
        tabAdapter?.setOnTabListener(this)
    }

    /**
     * Maps the tab index straight to the page: tapping tab 1 shows the yesterday page, and
     * onPageSelected then marks tab 1.
     */
    override fun onTabSelected(recyclerView: RecyclerView?, position: Int): Boolean {
        viewPager?.currentItem = position
        return true
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Keeps the tab strip in step when the user swipes pages rather than tapping tabs.
     */
    override fun onPageSelected(position: Int) {
        tabAdapter?.setSelectedPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * When the scrim is shown the status bar switches to dark font, and when it is hidden it
     * switches back to light.
     */
    override fun onScrimsStateChange(layout: XCollapsingToolbarLayout?, shown: Boolean) {
        getStatusBarConfig().statusBarDarkFont(shown).init()
    }

    /**
     * Builds on the base config with black status and navigation bars and turns on ImmersionBar's
     * automatic dark-font switching.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .navigationBarColor(R.color.black)
            .statusBarColor(R.color.black)
            .autoStatusBarDarkModeEnable(true, 0.2f)
    }

}
