package com.melsatra.playlet.account

import android.view.View
import com.melsatra.playlet.R
import com.melsatra.playlet.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/**
 * The VIP screen from the Mine tab. Buying only reads the chosen product and pay method (no order, no payment); until
 * the agreement is ticked the buy button shakes the agreement row instead.
 */
@RunWith(RobolectricTestRunner::class)
class VipActivityTest : AccountTestSupport() {

    @Test
    fun buyButtonNeedsTheAgreement() {
        deviceLogin()
        mineTab().get().mine(R.id.ivLeft).tap()
        val vip = launch<VipActivity>().get()
        val agreement = vip.findViewById<View>(R.id.ll_user_rule)!!

        vip.tap(R.id.ll_user_rule)
        vip.tap(R.id.clClick)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(0f, agreement.translationX)

        vip.tap(R.id.ll_user_rule)
        vip.tap(R.id.clClick)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(10f, agreement.translationX)
    }
}
