package com.melsatra.playlet.http.csj

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.djx.DJXPlayerFragment
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.melsatra.playlet.AppHost
import com.melsatra.playlet.action.PlayCategoryCallBack
import com.melsatra.playlet.action.PlayInfoCallBack
import com.melsatra.playlet.action.VideoPlayCallBack
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.model.PlayInfoBean
import com.tencent.mmkv.MMKV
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
import org.robolectric.annotation.Config
import stubs.ServerSetting
import stubs.server.ReplacementServer
import java.time.Duration

/** CSJPlayService as the app calls it, over the drama SDK replacement and the replacement server's catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CSJPlayServiceTest {
    private val server = ReplacementServer()
    private val catalog = AppHost.dramas

    @Before
    fun start() {
        System.setProperty(ServerSetting.PROPERTY, server.start(0))
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        var started = false
        CSJPlayService.doInitTask(app) { started = true }
        await { started.takeIf { it } }
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ServerSetting.PROPERTY)
    }

    @Test
    fun categoryDramasComePaged() {
        var categories: List<String>? = null
        CSJPlayService.requestDramaCategoryList(object : PlayCategoryCallBack {
            override fun onSuccess(playCategoryList: MutableList<String>) {
                categories = playCategoryList
            }

            override fun onError(code: Int, msg: String) = throw AssertionError("$code $msg")
        })
        val category = await { categories }[1]
        val expected = catalog.filter { it["category"].asString == category }.map { it["id"].asLong }

        val page1 = dramas { CSJPlayService.requestDramaByCategory(category, 1, 2, it) }
        val page2 = dramas { CSJPlayService.requestDramaByCategory(category, 2, 2, it) }

        assertEquals(expected.take(4), (page1 + page2).map { it.id })
        assertTrue((page1 + page2).all { it.type == category && !it.title.isNullOrEmpty() && it.total > 0 })
    }

    @Test
    fun searchMatchesTitlesFuzzily() {
        val title = catalog[0]["title"].asString
        val query = "${title.first()} ${title.last()}"
        val pattern = Regex(".*${Regex.escape(title.first().toString())}.*${Regex.escape(title.last().toString())}.*")
        val expected = catalog.filter { pattern.matches(it["title"].asString) }.map { it["id"].asLong }

        assertEquals(expected, dramas { CSJPlayService.searchDrama(query, true, 1, 0, it) }.map { it.id })
        assertEquals(emptyList<Long>(), dramas { CSJPlayService.searchDrama(query, false, 1, 0, it) }.map { it.id })
    }

    @Test
    fun detailPlaysFreeEpisodesThenUnlocksTheLockedOne() {
        UserGlobalConfig.freeChapter = 2
        val drama = dramas { CSJPlayService.requestDrama(listOf(catalog[0]["id"].asLong), it) }.single()
        val events = Player()
        show(CSJPlayService.requestDramaDetail(0, drama, events))
        assertEquals(listOf("play 1"), events.log)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * DJXPlayerFragment.EPISODE_MILLIS))

        assertEquals(listOf("play 1", "over 1", "play 2", "over 2", "lock 3", "ad 3", "lock end", "play 3"), events.log)
        assertEquals(DJXPlayerFragment.EPISODE_MILLIS, events.position)
    }

    @Test
    fun historyHoldsTheEpisodePlayedLast() {
        val drama = dramas { CSJPlayService.requestDrama(listOf(catalog[1]["id"].asLong), it) }.single()
        val widget = CSJPlayService.requestDramaDetail(drama.total, drama, Player())
        show(widget)
        widget.setCurrentDramaIndex(4)

        val history = dramas { CSJPlayService.getDramaHistory(0, 0, it) }

        assertEquals(listOf(drama.id to 4), history.map { it.id to it.index })
    }

    /** Answers the unlock flow as DramaDetailActivity does in audit mode: confirm, then a rewarded ad. */
    private class Player : VideoPlayCallBack {
        val log = mutableListOf<String>()
        var position = 0L

        override fun onVideoStartPlay(playInfoBean: PlayInfoBean) {
            log += "play ${playInfoBean.index}"
        }

        override fun onVideoPause(playInfoBean: PlayInfoBean) {
            log += "pause ${playInfoBean.index}"
        }

        override fun onVideoContinue(playInfoBean: PlayInfoBean) {
            log += "continue ${playInfoBean.index}"
        }

        override fun onDurationChange(duration: Long) {
            position = duration
        }

        override fun onRequestFail(code: Int, msg: String?) {
            log += "fail $code $msg"
        }

        override fun createCustomView(playInfoBean: PlayInfoBean): View? = null

        override fun onVideoOver(playInfoBean: PlayInfoBean) {
            log += "over ${playInfoBean.index}"
        }

        override fun onLockStart(drama: DJXDrama, unlockCallBack: IDJXDramaUnlockListener.UnlockCallback) {
            log += "lock ${drama.index}"
            unlockCallBack.onConfirm(DJXDramaUnlockInfo(drama.id, 1, DJXDramaUnlockMethod.METHOD_AD, false))
        }

        override fun showCustomAd(drama: DJXDrama, customAdCallback: IDJXDramaUnlockListener.CustomAdCallback) {
            log += "ad ${drama.index}"
            customAdCallback.onShow("")
            customAdCallback.onRewardVerify(DJXRewardAdResult(true))
        }

        override fun onLockEnd() {
            log += "lock end"
        }
    }

    private fun show(widget: IDJXWidget) {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, widget.fragment).commitNow()
    }

    private fun dramas(request: (PlayInfoCallBack) -> Unit): List<PlayInfoBean> {
        var answer: List<PlayInfoBean>? = null
        request(object : PlayInfoCallBack {
            override fun onSuccess(playList: MutableList<PlayInfoBean>) {
                answer = playList
            }

            override fun onError(code: Int, msg: String) = throw AssertionError("$code $msg")
        })
        return await { answer }
    }

    /** Runs the main looper until the SDK's answer (posted there from OkHttp's thread) has arrived. */
    private fun <T> await(answer: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            answer()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer from the drama SDK")
    }
}
