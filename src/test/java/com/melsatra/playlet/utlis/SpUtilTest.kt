package com.melsatra.playlet.utlis

import android.app.Application
import com.melsatra.playlet.config.UserGlobalConfig
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The search history that SearchActivity keeps through SpUtil. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpUtilTest {

    @Test
    fun searchHistoryKeepsTheNewestTermsFirstUpToItsLimitUntilDeleted() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val terms = (1..UserGlobalConfig.MAX_HISTORY + 1).map { "term $it" }
        terms.forEach { SpUtil.saveSearchHistoryTags(it) }
        SpUtil.saveSearchHistoryTags("term 5")

        assertEquals(listOf("term 5") + terms.reversed().filter { it != "term 5" }.take(UserGlobalConfig.MAX_HISTORY - 1),
            SpUtil.getSearchHistoryTags())
        SpUtil.deleteSearchHistoryTags()
        assertEquals(emptyList<String>(), SpUtil.getSearchHistoryTags())
    }
}
