package com.melsatra.playlet.utlis

import com.hjq.http.EasyConfig
import com.hjq.http.model.HttpParams
import com.melsatra.playlet.http.ApiTestSupport
import com.melsatra.playlet.http.api.LikeListApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * headerSignEncode's sign as the replacement server checks it (parameters sorted by key, then the timestamp and the user's
 * sign key), on the like list's request, whose parameters the app puts in another order (page, page_size, cate).
 */
@RunWith(RobolectricTestRunner::class)
class HeaderSignTest : ApiTestSupport() {

    @Test
    fun theServerAcceptsTheSignAndRefusesAChangedParameter() {
        deviceLogin()
        assertNull(likeList {})
        assertEquals("签名错误", likeList { it.put("cate", 2) })
    }

    /** The failure of today's like list, its parameters changed after the app's interceptor. */
    private fun likeList(change: (HttpParams) -> Unit): String? {
        val config = EasyConfig.getInstance()
        val app = config.interceptor
        config.setInterceptor { api, params, headers ->
            app.interceptArguments(api, params, headers)
            change(params)
        }
        try {
            return failure { LikeListApi().getLikeListData(1, 10, 1, owner, it, {}) }
        } finally {
            config.setInterceptor(app)
        }
    }
}
