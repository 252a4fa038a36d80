package com.melsatra.playlet.ui.activity

import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppActivity

/**
 * The activity CopyFragment belongs to: like the fragment, it only shows its layout.
 */
class CopyActivity : AppActivity() {

    override fun getLayoutId() = R.layout.copy_activity

    override fun initView() {}

    override fun initData() {
    }
}
