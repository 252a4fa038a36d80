package com.melsatra.playlet.account

import androidx.viewpager.widget.ViewPager
import com.melsatra.base.FragmentPagerAdapter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melsatra.playlet.R
import com.melsatra.playlet.http.api.drama.DramaLikeApi
import com.melsatra.playlet.ui.activity.LikeListActivity
import com.melsatra.playlet.widget.StatusLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The liked episodes from the Mine tab, on the pages today / yesterday / earlier. The replacement server dates a like
 * when it is made, so the likes made here are today's and the other two pages show the empty page.
 */
@RunWith(RobolectricTestRunner::class)
class LikeListActivityTest : AccountTestSupport() {

    @Test
    fun likesShowOnThePageOfTheirDate() {
        deviceLogin()
        for ((drama, episode) in listOf(11 to 3, 12 to 7)) {
            var liked = false
            DramaLikeApi().likeDrama(drama, episode, true, owner, owner, { liked = true })
            await { liked.takeIf { it } }
        }
        mineTab().get().mine(R.id.clMyGood).tap()
        val likes = launch<LikeListActivity>().get()
        val tabs = likes.findViewById<RecyclerView>(R.id.rv_like_tab)!!

        val pages = (0..2).map { page ->
            tabs.findViewHolderForAdapterPosition(page)!!.itemView.tap()
            val fragment = (likes.findViewById<ViewPager>(R.id.vp_lick_pager)!!.adapter as FragmentPagerAdapter<*>).getItem(page)
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvLike)!!
            val status = fragment.requireView().findViewById<StatusLayout>(R.id.hl_status_like)!!
            await { list.takeIf { it.childCount > 0 } ?: status.takeIf { it.isShow } }
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvDramaNumber)!!.text.toString() }
                .takeUnless { status.isShow }
        }

        assertEquals(listOf(listOf("第7集", "第3集"), null, null), pages)
    }
}
