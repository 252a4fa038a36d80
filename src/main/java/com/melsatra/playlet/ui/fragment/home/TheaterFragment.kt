/*
 * Builds a theater home tab where a horizontal tab strip and a paging view stay in sync, with a
 * fixed 精选 page first and one page per drama type fetched from the server. The layout, the search
 * entry and the fixed page are set up first; the fetched types are then appended to both adapters
 * and kept in typeList. Tab taps move the pager, and each page change moves the tab highlight back
 * and reports an analytics event for that page's type.
 */
package com.melsatra.playlet.ui.fragment.home

import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.melsatra.base.FragmentPagerAdapter
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppFragment
import com.melsatra.playlet.app.TitleBarFragment
import com.melsatra.playlet.http.api.drama.DramaTypeApi
import com.melsatra.playlet.other.AnalyticsTracker
import com.melsatra.playlet.ui.activity.HomeActivity
import com.melsatra.playlet.ui.activity.SearchActivity
import com.melsatra.playlet.ui.adapter.TabAdapter
import com.melsatra.playlet.utlis.AppUtils
import com.melsatra.playlet.utlis.setOnSingleTapListener
import com.melsatra.widget.layout.NestedViewPager
import com.gyf.immersionbar.ImmersionBar

class TheaterFragment : TitleBarFragment<HomeActivity>() {

    companion object {

        fun newInstance(): TheaterFragment {
            return TheaterFragment()
        }
    }

    private val viewSearch: ImageView? by lazy { findViewById(R.id.view) }
    private val rvTab: RecyclerView? by lazy { findViewById(R.id.rvTab) }
    private val vpPager: NestedViewPager? by lazy { findViewById(R.id.vpPager) }
    private val viewTop: ImageView? by lazy { findViewById(R.id.view) }

    private val typeList = arrayListOf<DramaTypeApi.DramaType>()

    /**
     * Stays null when the fragment has no context at first access, so every call on it is
     * null-safe.
     */
    private val tabAdapter: TabAdapter? by lazy { context?.let { TabAdapter(it, 4, false) } }
    private val pagerAdapter: FragmentPagerAdapter<AppFragment<*>> by lazy {
        FragmentPagerAdapter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.theater_fragment
    }

    override fun initView() {

        //搜索按钮
        viewSearch?.setOnSingleTapListener {
            SearchActivity.start(context)
        }
        // 设置 topMargin 为状态栏高度加 18
        val layoutParams = viewTop?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = AppUtils.getStatusBarHeight(requireContext()) + AppUtils.getPx(18).toInt()
        viewTop?.layoutParams = layoutParams


        rvTab?.adapter = tabAdapter
        // Added before the request starts, so the 精选 page exists at index 0 even when the request
        // returns nothing.
        pagerAdapter.addFragment(ChoicenessFragment.newInstance(), "精选")
        tabAdapter?.addItem("精选")
        // When the callback gets null or an empty list, nothing is appended and only the 精选 page
        // remains.
        DramaTypeApi().getTypeData(this, this, { list ->
            if (list != null && list.isNotEmpty()) {
                // The list is sorted descending by type_desc in place, so the tabs, the pages and
                // typeList all share this order.
                if (list.size > 1) {
                    (list as MutableList<DramaTypeApi.DramaType>).sortByDescending { it.type_desc }
                }
                // 与页面顺序保持一致，供埋点按位置取分类
                typeList.clear()
                typeList.addAll(list)
                for (type in list) {
                    // Types with an empty type_desc get no page and no tab, but they stay in
                    // typeList.
                    if (!TextUtils.isEmpty(type.type_desc)) {
                        pagerAdapter.addFragment(OtherFragment.newInstance(type.type_desc))
                        tabAdapter?.addItem(type.type_desc)
                        // Set again on every loop pass; each time it replaces the previous
                        // listener with one that sends a tapped tab's index to the pager.
                        tabAdapter?.setOnTabListener(object : TabAdapter.OnTabListener {

                            override fun onTabSelected(
                                recyclerView: RecyclerView,
                                position: Int
                            ): Boolean {
                                vpPager?.currentItem = position
                                return true
                            }
                        })
                    }
                }
            }

        })

        vpPager?.apply {
            adapter = pagerAdapter
            addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    // Runs for both swipes and tab taps, so the tab strip follows the pager
                    // whichever one started the change.
                    override fun onPageSelected(position: Int) {

                        tabAdapter?.setSelectedPosition(position)
                        rvTab?.scrollToPosition(position)
                        if (position == 0) {
                            AnalyticsTracker.singleton().trackTypeClick("精选")
                        } else if (position > 0) {
                            // Page 0 is the fixed 精选 page, so page n reads typeList[n - 1]; for
                            // example, page 2 reports the type_id of typeList[1].
                            val modelName = typeList.get(position - 1).type_id
                            AnalyticsTracker.singleton().trackTypeClick(modelName)
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })
        }

    }


    override fun initData() {

    }


    /**
     * Only the navigation bar colour is changed here, to white.
     */
    override fun getStatusBarConfig(): ImmersionBar {
        return ImmersionBar.with(this).apply {
            navigationBarColor(R.color.white)
        }
    }

    override fun isStatusBarEnabled(): Boolean {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled()
    }

}
