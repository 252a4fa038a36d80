package com.melsatra.playlet.ui.activity

import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melsatra.playlet.AppHost
import com.melsatra.playlet.R
import com.melsatra.playlet.account.AccountTestSupport
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.api.drama.DramaNodeDetailApi
import com.melsatra.playlet.http.api.drama.DramaQueryLockApi
import com.melsatra.playlet.other.AppConfig
import com.melsatra.playlet.ui.widget.BingeView
import com.melsatra.playlet.utlis.toDramaDetail
import com.umeng.socialize.UMShareAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubs.AdStandIns
import java.net.URLEncoder
import java.time.Duration

/**
 * The detail screen's jobs as a user meets them: after the app's start (consent, device login, home), a drama of the
 * replacement server's catalogue opened by its id, its free episodes (5) before the locked ones, 2 unlocked per ad.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DramaDetailActivityTest : AccountTestSupport() {
    override val agreed = false
    private val drama = AppHost.dramas[0]
    private val id = drama["id"].asInt
    private val title = drama["title"].asString

    @Before
    fun resetAds() {
        AdStandIns.reset()
    }

    @Test
    fun firstEpisodePlaysAndTheWatchIsReported() {
        open()

        host.runUntil("watch record") { records().any { it.short_id == id } }
        assertTrue(host.texts().contains("$title\n第1集"))
    }

    @Test
    fun lockedPickUnlocksTwoEpisodesThroughTheRewardVideo() {
        open()
        pickLockedEpisode()

        tap(R.id.tvYes)
        host.runUntil("episode 6") { host.texts().contains("$title\n第6集") }
        host.run(Duration.ofSeconds(2))
        assertEquals(7, unlocked())
        assertEquals(null, shown<View>(R.id.adContainer))
    }

    @Test
    fun cancelStepsBackAnEpisode() {
        open()
        pickLockedEpisode()

        tap(R.id.tvNo)
        host.runUntil("episode 5") { host.texts().contains("$title\n第5集") }
        assertEquals(5, unlocked())
    }

    @Test
    fun videoClosedBeforeItsRewardUnlocksNothing() {
        AdStandIns.setClosesEarly("gdt-reward-1667")
        AdStandIns.setClosesEarly("gm-reward-1667")
        open()
        pickLockedEpisode()

        tap(R.id.tvYes)
        host.runUntil("episode 5") { host.texts().contains("$title\n第5集") }
        host.run(Duration.ofSeconds(2))
        assertEquals(5, unlocked())
        assertEquals(null, shown<View>(R.id.adContainer))
    }

    @Test
    fun autoUnlockSkipsOnlyTheDialog() {
        open { UserGlobalConfig.isUnLockOpen = true }
        openPicker().findViewHolderForAdapterPosition(7)!!.itemView.tap()

        host.runUntil("episode 6") { host.texts().contains("$title\n第6集") }
        host.run(Duration.ofSeconds(2))
        assertEquals(7, unlocked())
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<View>(R.id.adContainer) != null })
    }

    @Test
    fun auditModeUnlocksEveryEpisodeWithoutAnAd() {
        host.answerVersion("1.0.0", "1.0.0")
        open()
        val picker = openPicker()
        assertEquals(View.GONE, picker.findViewHolderForAdapterPosition(7)!!.itemView.findViewById<View>(R.id.ivLock)!!.visibility)

        picker.findViewHolderForAdapterPosition(7)!!.itemView.tap()
        host.runUntil("episode 8") { host.texts().contains("$title\n第8集") }
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<View>(R.id.adContainer) != null })
        assertEquals(5, unlocked())
    }

    @Test
    fun likeAndFollowReachTheServerAndTheViews() {
        open()
        val detail = host.top() as DramaDetailActivity

        detail.tap(R.id.ivGood)
        detail.tap(R.id.ivZhuiju)
        host.runUntil("like and follow") { node(1).let { it.is_like && it.is_collect } }
        assertEquals(1, node(1).like_num)
        assertEquals("1", detail.findViewById<TextView>(R.id.tvGoodNumber)!!.text.toString())
        assertTrue(detail.findViewById<BingeView>(R.id.bingeView)!!.mIsBinge)

        detail.tap(R.id.ivGood)
        host.runUntil("unlike") { !node(1).is_like }
        assertEquals("0", detail.findViewById<TextView>(R.id.tvGoodNumber)!!.text.toString())
    }

    @Test
    fun shareHandsTheLinkToTheSharePlatform() {
        UMShareAPI.setStandIn(null, true)
        open()

        (host.top() as DramaDetailActivity).tap(R.id.ivShare)
        host.runUntil("share dialog") { shown<View>(R.id.tvShareWechat) != null }
        tap(R.id.tvShareWechat)
        host.run(Duration.ofSeconds(1))

        val web = UMShareAPI.lastShared()!!
        val desc = URLEncoder.encode(Base64.encodeToString(drama["desc"].asString.toByteArray(), Base64.NO_WRAP), "UTF-8")
        assertTrue(web.url, web.url.startsWith("${AppConfig.shareUrl}?desc=$desc&coverImage="))
        assertEquals(title, web.title)
        assertFalse(shown<View>(R.id.tvShareWechat) != null)
    }

    /** The app started as far as home (with its free-chapter settings), then the drama's detail on episode 1. */
    private fun open(before: () -> Unit = {}) {
        host.launchToHome()
        host.runUntil("free-chapter setting") { host.top() is HomeActivity && UserGlobalConfig.unLockNum == 2 }
        before()
        val home = host.top() as HomeActivity
        toDramaDetail(id, home, home)
        host.runUntil("episode 1") { host.top() is DramaDetailActivity && host.texts().contains("$title\n第1集") }
    }

    /** The picker, from the detail's episode button. */
    private fun openPicker(): RecyclerView {
        (host.top() as DramaDetailActivity).tap(R.id.clSelectedNumber)
        host.runUntil("episode picker") { shown<RecyclerView>(R.id.rvNumberDetail)?.findViewHolderForAdapterPosition(7) != null }
        return shown(R.id.rvNumberDetail)!!
    }

    /** Episode 8 is marked locked; picking it leads to the first locked one, 6, and its unlock dialog with the image ad. */
    private fun pickLockedEpisode() {
        val episode8 = openPicker().findViewHolderForAdapterPosition(7)!!.itemView
        assertEquals(View.VISIBLE, episode8.findViewById<View>(R.id.ivLock)!!.visibility)
        episode8.tap()
        host.runUntil("unlock dialog with its image ad") {
            host.texts().contains("看广告解锁第6-7 集") && (shown<ViewGroup>(R.id.adContainer)?.childCount ?: 0) > 0
        }
    }

    private fun tap(id: Int) = shown<View>(id)!!.tap()

    /** The view of this id in the topmost window that shows one. */
    private fun <V : View> shown(id: Int): V? =
        host.windows().asReversed().firstNotNullOfOrNull { it.findViewById<V>(id)?.takeIf { v -> v.isShown } }

    /** The server's data for the app's user, asked through the app's own requests (its token, signed parameters). */
    private fun unlocked(): Int {
        var episode: Int? = null
        DramaQueryLockApi().queryDramaLock(id, owner, owner, { episode = it })
        return await("unlocked episode") { episode }
    }

    private fun node(episode: Int): DramaNodeDetailApi.DramaNodeDetailBean {
        var node: DramaNodeDetailApi.DramaNodeDetailBean? = null
        DramaNodeDetailApi().getDramaNodeDetail(id, episode, owner, owner, { node = it })
        return await("episode $episode's state") { node }
    }

}
