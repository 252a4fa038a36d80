package com.melsatra.playlet.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.melsatra.playlet.AppHost
import com.melsatra.playlet.R
import com.melsatra.playlet.account.AccountTestSupport
import com.melsatra.playlet.app.AppAdapter
import com.melsatra.playlet.http.api.drama.DramaBingeApi
import com.melsatra.playlet.http.api.drama.DramaLikeApi
import com.melsatra.playlet.http.api.drama.DramaReportTimeApi
import com.melsatra.playlet.http.api.drama.DramaWatchReportApi
import com.melsatra.playlet.ui.activity.DramaDetailActivity
import com.melsatra.playlet.ui.activity.DramaWatchRecordListActivity
import com.melsatra.playlet.ui.activity.HomeActivity
import com.melsatra.playlet.ui.activity.SearchActivity
import com.melsatra.playlet.ui.adapter.ChoicenessAdapter
import com.melsatra.playlet.ui.adapter.SearchContentAdapter
import com.melsatra.playlet.ui.adapter.SearchHotAdapter
import com.melsatra.playlet.ui.adapter.TabAdapter
import com.melsatra.playlet.ui.adapter.binge.BingeAdapter
import com.melsatra.playlet.ui.adapter.binge.WatchRecordAdapter
import com.melsatra.playlet.ui.adapter.binge.WatchRecordListAdapter
import com.melsatra.playlet.ui.fragment.home.DiscoverFragment
import com.melsatra.playlet.ui.fragment.home.OtherFragment
import com.melsatra.playlet.ui.fragment.home.TheaterFragment
import com.melsatra.playlet.ui.widget.BingeView
import com.melsatra.playlet.ui.widget.PlayLayoutView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The browse jobs from the home screen as the app's start reaches it (AppHost.launchToHome), against the replacement
 * server: feed, Binge page, Theater, Search, watch history.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BrowseJobsTest : AccountTestSupport() {
    override val agreed = false
    private val catalog = AppHost.dramas
    private val first = catalog[0]

    @Test
    fun feedPlaysTheFirstDramaWithItsLikeAndFollowState() {
        val home = host.launchToHome()
        var done = 0
        DramaLikeApi().likeDrama(id(first), 1, true, owner, owner, { done++ })
        DramaBingeApi().setDramaBinge(id(first), true, owner, owner, { done++ })
        host.runUntil("like and follow") { done == 2 }

        val play = feed(restart(home))

        assertEquals("第1集", play.view<TextView>(R.id.tvCurrentNumber).text.toString())
        assertEquals("1", likes(play))
        assertTrue(play.view<BingeView>(R.id.bingeView).mIsBinge)
        // the like shown is taken back by a tap
        play.view<View>(R.id.ivGood).tap()
        assertEquals("0", likes(play))
    }

    @Test
    fun followingADramaPutsItOnTheBingePage() {
        val home = host.launchToHome()
        feed(home).view<View>(R.id.ivZhuiju).tap()
        tapItem(home.view(R.id.rv_home_tab), 0)

        val binge = await("followed dramas") { adapter<BingeAdapter>(home.findViewById(R.id.rvMyBinge))?.takeIf { it.count > 0 } }

        assertEquals(listOf(first["title"].asString), titles(binge) { it.title })
    }

    @Test
    fun anEmptyBingePageGoesToTheFeed() {
        val home = host.launchToHome()
        tapItem(home.view(R.id.rv_home_tab), 0)
        val discover = home.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single().requireView()
        val pages = discover.view<ViewPager>(R.id.vp_home_pager)
        assertEquals(0, pages.currentItem)

        await("empty page") { discover.findViewById<View>(R.id.iv_status_goto)?.takeIf { it.isShown } }.tap()

        assertEquals(1, pages.currentItem)
    }

    @Test
    fun aCategoryTabListsThatCategorysDramas() {
        val home = host.launchToHome().also { awaitCatalogue() }
        tapItem(home.view(R.id.rv_home_navigation), 1)
        val theater = home.supportFragmentManager.fragments.filterIsInstance<TheaterFragment>().single()
        val tabs = await("categories") { (theater.requireView().view<RecyclerView>(R.id.rvTab).adapter as TabAdapter).takeIf { it.count > 1 } }

        tapItem(theater.requireView().view(R.id.rvTab), 1)
        val category = tabs.getItem(1)
        val page = await("category's dramas") {
            adapter<ChoicenessAdapter>(theater.childFragmentManager.fragments.filterIsInstance<OtherFragment>()
                .firstOrNull { it.arguments?.getString("typeId") == category }?.view?.findViewById(R.id.rv))?.takeIf { it.count > 0 }
        }

        assertEquals(1, theater.requireView().view<ViewPager>(R.id.vpPager).currentItem)
        assertEquals(catalog.filter { it["category"].asString == category }.map { it["title"].asString }, titles(page) { it.title })
    }

    @Test
    fun searchFindsAWordOfOneTitleAndAnEmptyQueryShowsTheHotList() {
        val search = search()
        val hot = await("hot list") { adapter<SearchHotAdapter>(search.findViewById(R.id.rvHot))?.takeIf { it.count > 0 } }
        val results = adapter<SearchContentAdapter>(search.findViewById(R.id.rvSearch))!!
        val title = catalog[22]["title"].asString
        val box = search.view<TextView>(R.id.viewBg)

        box.text = title.substring(1, 3)
        await("results") { results.takeIf { it.count > 0 } }
        assertEquals(listOf(title), titles(results) { it.title })
        assertEquals(View.VISIBLE, search.view<View>(R.id.sm).visibility)

        box.text = ""
        await("no results") { results.takeIf { it.count == 0 } }
        assertEquals(View.GONE, search.view<View>(R.id.sm).visibility)
        // no drama has followers yet: the first ten of the catalogue, in the data file's order
        assertEquals(catalog.take(10).map { it["title"].asString }, titles(hot) { it.title })
    }

    @Test
    fun aNewQueryAfterMorePagesStartsFromItsFirstPage() {
        val search = search()
        val results = adapter<SearchContentAdapter>(search.findViewById(R.id.rvSearch))!!
        val word = catalog.flatMap { it["title"].asString.toSet() }.groupingBy { it }.eachCount().entries.first { it.value > 10 }.key
        val matches = catalog.map { it["title"].asString }.filter { word in it }
        search.view<TextView>(R.id.viewBg).text = word.toString()
        await("first page") { results.takeIf { it.count == 10 } }
        (search as OnRefreshLoadMoreListener).onLoadMore(search.view<SmartRefreshLayout>(R.id.sm))
        await("second page") { results.takeIf { it.count == matches.size } }

        val last = matches.last()
        search.view<TextView>(R.id.viewBg).text = last.substring(last.indexOf(word))

        assertEquals(listOf(last), titles(await("new results") { results.takeIf { it.count in 1..9 } }) { it.title })
    }

    @Test
    fun playingADramaPutsItAtTheTopOfTheWatchHistory() {
        val home = host.launchToHome()
        var reported = false
        DramaWatchReportApi().reportDramaWatch(id(catalog[1]), 3, owner, owner, { reported = true })
        host.runUntil("earlier watch") { reported }
        feed(home).view<View>(R.id.tvLookAll).tap()
        val detail = await("detail") { host.top() as? DramaDetailActivity }
        // The detail reports the watch once its episodes are in; leaving sooner cancels the report.
        host.runUntil("watch reported") { records().firstOrNull()?.short_id == id(first) }
        detail.onBackPressed()
        tapItem(await("home") { host.top() as? HomeActivity }.view(R.id.rv_home_tab), 0)

        val row = await("watch row") {
            adapter<WatchRecordAdapter>(home.findViewById(R.id.rvLook))?.takeIf { it.count == 2 && it.getItem(0).short_id == id(first) }
        }
        assertEquals(listOf(first, catalog[1]).map { it["title"].asString }, titles(row) { it.title })
        await("more") { home.findViewById<View>(R.id.tvLookMore) }.tap()
        val history = await("watch history") { host.top() as? DramaWatchRecordListActivity }
        val list = await("history list") { adapter<WatchRecordListAdapter>(history.findViewById(R.id.rv))?.takeIf { it.count > 0 } }

        assertEquals(listOf(first, catalog[1]).map { it["title"].asString }, titles(list) { it.title })
    }

    /** The user leaves the app (back twice on the home screen) and starts it again. */
    private fun restart(home: HomeActivity): HomeActivity {
        home.onBackPressed()
        home.onBackPressed()
        host.runUntil("the app closed") { host.top() == null }
        return host.launchToHome()
    }

    /** The feed's overlay once it shows the first drama. */
    private fun feed(home: HomeActivity): PlayLayoutView =
        await("first drama") { home.view<PlayLayoutView>(R.id.playLayoutView).takeIf { it.mPlayInfoBean?.id == first["id"].asLong } }
            .also { assertEquals(first["title"].asString, it.view<TextView>(R.id.tvTitle).text.toString()) }

    /** The search screen from the Discover tab's search icon. */
    private fun search(): SearchActivity {
        val home = host.launchToHome()
        home.tap(R.id.ivSearch)
        return await("search screen") { host.top() as? SearchActivity }
    }

    /** The first start's feed uploads the catalogue (short/short_report_time then tells when). */
    private fun awaitCatalogue() = await("catalogue") {
        var time: Long? = null
        DramaReportTimeApi().getReportTime(owner, owner, { time = it })
        await("report time") { time }.takeIf { it > 0 }
    }

    private fun likes(play: PlayLayoutView) = play.view<TextView>(R.id.tvGoodNumber).text.toString()

    private fun id(drama: JsonObject) = drama["id"].asInt

    private fun <V : View> Activity.view(id: Int): V = findViewById<V>(id)!!

    private fun <V : View> View.view(id: Int): V = findViewById<V>(id)!!

    private fun <T> titles(adapter: AppAdapter<T>, title: (T) -> String?) = (0 until adapter.count).map { title(adapter.getItem(it)) }

    /** The list's adapter of that type, also behind the header adapter of a WrapRecyclerView. */
    private inline fun <reified A> adapter(list: RecyclerView?): A? = when (val adapter = list?.adapter) {
        is ConcatAdapter -> adapter.adapters.filterIsInstance<A>().firstOrNull()
        else -> adapter as? A
    }

    private fun tapItem(list: RecyclerView, position: Int) =
        await("item $position") { list.findViewHolderForAdapterPosition(position) }.itemView.tap()
}
