/*
 * Hosts two child fragments in a ViewPager with a RecyclerView tab strip driven by TabAdapter,
 * opening on page 1. Tab taps set the pager's current item, and page changes set the tab selection
 * and report an analytics click, so both stay in step in either direction. The page order built in
 * initView must match the tab titles added in initData, since tab index i selects page i. It also
 * opens search from an icon, adjusts the status bar font with the toolbar scrim, and detaches its
 * listeners on destroy.
 */
package com.melsatra.playlet.ui.fragment.home

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.melsatra.base.FragmentPagerAdapter
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppFragment
import com.melsatra.playlet.app.TitleBarFragment
import com.melsatra.playlet.other.AnalyticsTracker
import com.melsatra.playlet.ui.activity.HomeActivity
import com.melsatra.playlet.ui.activity.SearchActivity
import com.melsatra.playlet.ui.adapter.TabAdapter
import com.melsatra.playlet.ui.fragment.ChasingDramasFragment
import com.melsatra.playlet.utlis.setOnSingleTapListener
import com.melsatra.playlet.widget.XCollapsingToolbarLayout
import com.gyf.immersionbar.ImmersionBar

/**
 * 首页精选
 */
class DiscoverFragment : TitleBarFragment<HomeActivity>(), TabAdapter.OnTabListener,
    ViewPager.OnPageChangeListener,
    XCollapsingToolbarLayout.OnScrimsListener {
    private val tabView: RecyclerView? by lazy { findViewById(R.id.rv_home_tab) }
    private val viewPager: ViewPager?  by lazy { findViewById(R.id.vp_home_pager) }
    private val ivSearch: ImageView? by lazy { findViewById(R.id.ivSearch) }
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    private var tabAdapter: TabAdapter? = null
    override fun getLayoutId() = R.layout.home_fragment

    override fun initView() {
        // Insertion order fixes page indices: HomeBingeFragment is page 0 and
        // ChasingDramasFragment is page 1.
        val pagerAdapter =
            FragmentPagerAdapter<AppFragment<*>>(this).apply {

                addFragment(HomeBingeFragment.newInstance(), "追剧")
                addFragment(ChasingDramasFragment.newInstance(), "精选")


            }.also { this.pagerAdapter = it }

        viewPager?.run {
            adapter = pagerAdapter
            addOnPageChangeListener(this@DiscoverFragment)
            currentItem = 1
        }
        // Selecting tab 1 here matches the pager's starting page.
        tabAdapter = TabAdapter(attachActivity!!, 1).apply {
            setSelectedPosition(1)
        }
        tabView?.adapter = tabAdapter
        // Opens SearchActivity and reports click code 4.
        ivSearch?.setOnSingleTapListener {
            SearchActivity.start(context)
            AnalyticsTracker.singleton().trackMainClick(4, 0)

        }
    }

    override fun initData() {
        // Titles are added in the same order as the pages.
        tabAdapter?.addItem("追剧")
        tabAdapter?.addItem("精选")

        tabAdapter?.setOnTabListener(this)

    }

    /**
     * Both are set because ViewPager fires no onPageSelected when it is already on page 1, which
     * would leave the tab selection unsynced.
     */
    fun switchTab() {
        tabAdapter?.setSelectedPosition(1)
        viewPager?.currentItem = 1

    }

    override fun isStatusBarEnabled(): Boolean {
        // Inverts whatever the parent class decides.
        return !super.isStatusBarEnabled()
    }

    /**
     * [TabAdapter.OnTabListener]
     */
    override fun onTabSelected(recyclerView: RecyclerView, position: Int): Boolean {
        viewPager?.currentItem = position
        return true
    }

    /**
     * [ViewPager.OnPageChangeListener]
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        tabAdapter?.setSelectedPosition(position)
        // Page 0 reports click code 5 and any other page reports code 3.
        if (position == 0) {
            AnalyticsTracker.singleton().trackMainClick(5, 0)
        } else {
            AnalyticsTracker.singleton().trackMainClick(3, 0)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * [XCollapsingToolbarLayout.OnScrimsListener]
     */
    override fun onScrimsStateChange(layout: XCollapsingToolbarLayout, shown: Boolean) {
        // Dark status bar font while the scrim is shown, light otherwise; init applies the change.
        getStatusBarConfig()
            .statusBarDarkFont(shown)
            .init()

    }

    /**
     * 导航栏颜色设为黑色
     */
    override fun getStatusBarConfig(): ImmersionBar {
        // Keeps the parent's status bar settings and adds a black navigation bar.
        return super.getStatusBarConfig().navigationBarColor(R.color.black)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter and both listeners stops the pager and tab strip from calling back
        // into the destroyed fragment.
        viewPager?.adapter = null
        viewPager?.removeOnPageChangeListener(this)
        tabAdapter?.setOnTabListener(null)

    }

    companion object {
        fun newInstance(): DiscoverFragment {
            return DiscoverFragment()
        }
    }

}
