package com.melsatra.playlet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppActivity
import stubs.ServerSetting

/**
 *    desc   : 浏览器页面: the agreements and customer service, shown in the app under the given title
 */
class BrowserActivity : AppActivity() {

    companion object {
        private const val INTENT_KEY_IN_URL = "url"
        private const val INTENT_KEY_IN_TITLE = "title"

        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_URL, url)
            intent.putExtra(INTENT_KEY_IN_TITLE, title)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val webView: WebView? by lazy { findViewById(R.id.wvBrowser) }

    override fun getLayoutId(): Int = R.layout.browser_activity

    override fun initView() {
        getTitleBar()?.setTitle(getString(INTENT_KEY_IN_TITLE))
        // Pages and the links in them open here, not in another app.
        webView?.webViewClient = WebViewClient()
    }

    override fun initData() {
        getString(INTENT_KEY_IN_URL)?.let { webView?.loadUrl(ServerSetting.url(it)) }
    }
}
