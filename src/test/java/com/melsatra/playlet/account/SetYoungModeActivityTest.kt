package com.melsatra.playlet.account

import android.widget.TextView
import com.melsatra.playlet.R
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.ui.activity.SetYoungModeActivity
import com.melsatra.playlet.ui.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SetYoungModeActivityTest : AccountTestSupport() {

    @Test
    fun teenModeTogglesOnlyAfterAgreeing() {
        Robolectric.buildActivity(SettingActivity::class.java).setup().get().tap(R.id.clYouth)
        val young = launch<SetYoungModeActivity>().get()
        val button = young.findViewById<TextView>(R.id.tvSet)!!

        young.tap(R.id.tvSet)
        assertFalse(UserGlobalConfig.isYoungOpen)
        young.tap(R.id.llYoungRule)
        young.tap(R.id.tvSet)

        assertTrue(UserGlobalConfig.isYoungOpen)
        assertEquals("关闭青少年模式", button.text.toString())
    }
}
