package com.melsatra.playlet.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hjq.http.listener.OnHttpListener
import com.melsatra.base.event.EventbusManager
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.api.drama.DramaBingeApi
import com.melsatra.playlet.http.api.drama.DramaLikeApi
import com.melsatra.playlet.http.api.drama.DramaReportTimeApi
import com.melsatra.playlet.http.api.drama.DramaWatchReportApi
import com.melsatra.playlet.http.api.user.LoginOfflineApi
import com.melsatra.playlet.sdk.ZtAdSdk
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
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.ServerSetting
import stubs.server.ReplacementServer
import java.time.Duration

/** The browse jobs from HomeActivity, against the replacement server: feed, Binge page, Theater, Search, watch history. */
@RunWith(RobolectricTestRunner::class)
class BrowseJobsTest {
    private val server = ReplacementServer()
    private val app = RuntimeEnvironment.getApplication()
    private val activities = mutableListOf<ActivityController<*>>()
    private val catalog: List<JsonObject> = javaClass.classLoader!!.getResourceAsStream("stubserver/catalog.json")!!
        .reader().use { JsonParser.parseReader(it) }.asJsonObject.getAsJsonArray("dramas").map { it.asJsonObject }
    private val first = catalog[0]
    private val requests = object : OnHttpListener<Any> {
        override fun onSucceed(result: Any) {}
        override fun onFail(e: Exception) = throw AssertionError(e)
    }
    private lateinit var owner: FragmentActivity

    /** Where SplashActivity leaves the app after the privacy agreement: the device logged in, the drama SDK started. */
    @Before
    fun start() {
        System.setProperty(ServerSetting.PROPERTY, server.start(0))
        UserGlobalConfig.isPrivacyAgreement = true
        owner = launch(Robolectric.buildActivity(FragmentActivity::class.java))
        var login: LoginOfflineApi.OffLineLoginBean? = null
        LoginOfflineApi().loginOff("test-oaid", owner, requests, { login = it })
        UserGlobalConfig.saveUserInfo(await { login })
        UserGlobalConfig.isLogin = true
        EventBus.getDefault().removeAllStickyEvents()
        ZtAdSdk.initDjSdk(app) { EventbusManager.postSticky(0, "event_csj_dj_init_success_application") }
    }

    @After
    fun stop() {
        activities.reversed().forEach { it.pause().stop().destroy() }
        server.stop()
        System.clearProperty(ServerSetting.PROPERTY)
    }

    @Test
    fun feedPlaysTheFirstDramaWithItsLikeAndFollowState() {
        var done = 0
        DramaLikeApi().likeDrama(id(first), 1, true, owner, requests, { done++ })
        DramaBingeApi().setDramaBinge(id(first), true, owner, requests, { done++ })
        await { done.takeIf { it == 2 } }

        val play = feed(home())

        assertEquals("第1集", play.view<TextView>(R.id.tvCurrentNumber).text.toString())
        assertEquals("1", likes(play))
        assertTrue(play.view<BingeView>(R.id.bingeView).mIsBinge)
        // the like shown is taken back by a tap
        tap(play.view(R.id.ivGood))
        assertEquals("0", likes(play))
    }

    @Test
    fun followingADramaPutsItOnTheBingePage() {
        val home = home()
        tap(feed(home).view(R.id.ivZhuiju))
        tapItem(home.view(R.id.rv_home_tab), 0)

        val binge = await { adapter<BingeAdapter>(home.findViewById(R.id.rvMyBinge))?.takeIf { it.count > 0 } }

        assertEquals(listOf(first["title"].asString), titles(binge) { it.title })
    }

    @Test
    fun anEmptyBingePageGoesToTheFeed() {
        val home = home()
        tapItem(home.view(R.id.rv_home_tab), 0)
        val discover = home.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single().requireView()
        val pages = discover.view<ViewPager>(R.id.vp_home_pager)
        assertEquals(0, pages.currentItem)

        tap(await { discover.findViewById<View>(R.id.iv_status_goto)?.takeIf { it.isShown } })

        assertEquals(1, pages.currentItem)
    }

    @Test
    fun aCategoryTabListsThatCategorysDramas() {
        feed(home())
        awaitCatalogue()
        val home = home()
        tapItem(home.view(R.id.rv_home_navigation), 1)
        val theater = home.supportFragmentManager.fragments.filterIsInstance<TheaterFragment>().single().requireView()
        val tabs = await { (theater.view<RecyclerView>(R.id.rvTab).adapter as TabAdapter).takeIf { it.count > 1 } }

        tapItem(theater.view(R.id.rvTab), 1)
        val category = tabs.getItem(1)
        val page = await {
            val pages = home.supportFragmentManager.fragments.filterIsInstance<TheaterFragment>().single().childFragmentManager
            adapter<ChoicenessAdapter>(pages.fragments.filterIsInstance<OtherFragment>()
                .firstOrNull { it.arguments?.getString("typeId") == category }?.view?.findViewById(R.id.rv))?.takeIf { it.count > 0 }
        }

        assertEquals(1, theater.view<ViewPager>(R.id.vpPager).currentItem)
        assertEquals(catalog.filter { it["category"].asString == category }.map { it["title"].asString }, titles(page) { it.title })
    }

    @Test
    fun searchFindsAWordOfOneTitleAndAnEmptyQueryShowsTheHotList() {
        val search = search(home())
        val hot = await { adapter<SearchHotAdapter>(search.findViewById(R.id.rvHot))?.takeIf { it.count > 0 } }
        val results = adapter<SearchContentAdapter>(search.findViewById(R.id.rvSearch))!!
        val title = catalog[22]["title"].asString
        val box = search.view<TextView>(R.id.viewBg)

        box.text = title.substring(1, 3)
        await { results.takeIf { it.count > 0 } }
        assertEquals(listOf(title), titles(results) { it.title })
        assertEquals(View.VISIBLE, search.view<View>(R.id.sm).visibility)

        box.text = ""
        await { results.takeIf { it.count == 0 } }
        assertEquals(View.GONE, search.view<View>(R.id.sm).visibility)
        // no drama has followers yet: the first ten of the catalogue, as uploaded
        assertEquals(catalog.take(10).map { it["title"].asString }, titles(hot) { it.title })
    }

    @Test
    fun aNewQueryAfterMorePagesStartsFromItsFirstPage() {
        val search = search(home())
        val results = adapter<SearchContentAdapter>(search.findViewById(R.id.rvSearch))!!
        val word = catalog.flatMap { it["title"].asString.toSet() }.groupingBy { it }.eachCount().entries.first { it.value > 10 }.key
        val matches = catalog.map { it["title"].asString }.filter { word in it }
        search.view<TextView>(R.id.viewBg).text = word.toString()
        await { results.takeIf { it.count == 10 } }
        (search as OnRefreshLoadMoreListener).onLoadMore(search.view<SmartRefreshLayout>(R.id.sm))
        await { results.takeIf { it.count == matches.size } }

        val last = matches.last()
        search.view<TextView>(R.id.viewBg).text = last.substring(last.indexOf(word))

        assertEquals(listOf(last), titles(await { results.takeIf { it.count in 1..9 } }) { it.title })
    }

    @Test
    fun playingADramaPutsItAtTheTopOfTheWatchHistory() {
        var reported = false
        DramaWatchReportApi().reportDramaWatch(id(catalog[1]), 3, owner, requests, { reported = true })
        await { reported.takeIf { it } }
        val home = home()
        tap(feed(home).view(R.id.tvLookAll))
        started(DramaDetailActivity::class.java)

        val row = await {
            adapter<WatchRecordAdapter>(home.findViewById(R.id.rvLook))?.takeIf { it.count == 2 && it.getItem(0).short_id == id(first) }
        }
        assertEquals(listOf(first, catalog[1]).map { it["title"].asString }, titles(row) { it.title })
        tap(await { home.findViewById<View>(R.id.tvLookMore) })
        val history = started(DramaWatchRecordListActivity::class.java)
        val list = await { adapter<WatchRecordListAdapter>(history.findViewById(R.id.rv))?.takeIf { it.count > 0 } }

        assertEquals(listOf(first, catalog[1]).map { it["title"].asString }, titles(list) { it.title })
    }

    private fun home(): HomeActivity {
        HomeActivity.start(app)
        return started(HomeActivity::class.java)
    }

    /** The feed's overlay once it shows the first drama. */
    private fun feed(home: HomeActivity): PlayLayoutView =
        await { home.view<PlayLayoutView>(R.id.playLayoutView).takeIf { it.mPlayInfoBean?.id == first["id"].asLong } }
            .also { assertEquals(first["title"].asString, it.view<TextView>(R.id.tvTitle).text.toString()) }

    /** The search screen from the Discover tab's search icon, once the catalogue is on the server. */
    private fun search(home: HomeActivity): SearchActivity {
        awaitCatalogue()
        tap(home.view(R.id.ivSearch))
        return started(SearchActivity::class.java)
    }

    /** The first start of the feed uploads the catalogue; the server's lists come from it. */
    private fun awaitCatalogue() = await {
        var time: Long? = null
        DramaReportTimeApi().getReportTime(owner, requests, { time = it })
        await { time }.takeIf { it > 0 }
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

    /** A tap as a user makes it: single-tap listeners ignore a tap that comes too soon after the last one. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        view.performClick()
    }

    private fun tapItem(list: RecyclerView, position: Int) =
        tap(await { list.findViewHolderForAdapterPosition(position) }.itemView)

    private fun <A : Activity> started(type: Class<A>): A {
        val intent = await { shadowOf(app).nextStartedActivity }
        assertEquals(type.name, intent.component?.className)
        return launch(Robolectric.buildActivity(type, intent))
    }

    private fun <A : Activity> launch(controller: ActivityController<A>): A {
        activities += controller
        return controller.setup().get()
    }

    /** Runs the main looper, its clock a frame at a time, until the answer (from the server's thread) has arrived. */
    private fun <T> await(answer: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            answer()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("no answer")
    }
}
