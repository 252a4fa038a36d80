package com.melsatra.playlet.account

import android.view.View
import com.melsatra.playlet.R
import com.melsatra.playlet.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        mineTab().mine(R.id.ivLeft).tap()
        val vip = await("VIP screen") { host.top() as? VipActivity }
        val agreement = vip.findViewById<View>(R.id.ll_user_rule)!!

        vip.tap(R.id.ll_user_rule)
        vip.tap(R.id.clClick)
        host.run(Duration.ofMillis(400))
        assertEquals(0f, agreement.translationX)

        vip.tap(R.id.ll_user_rule)
        // The shake moves the row from wherever it stands and ends with it in its place.
        agreement.translationX = 5f
        vip.tap(R.id.clClick)
        host.run(Duration.ofMillis(400))
        assertEquals(0f, agreement.translationX)
    }
}
