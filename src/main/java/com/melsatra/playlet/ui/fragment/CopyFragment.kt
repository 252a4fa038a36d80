/*
 * Minimal fragment hosted by CopyActivity that only inflates copy_fragment; its view setup and
 * data loading are both empty.
 */
package com.melsatra.playlet.ui.fragment

import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppFragment
import com.melsatra.playlet.ui.activity.CopyActivity

class CopyFragment : AppFragment<CopyActivity>() {

    companion object {

        fun newInstance(): CopyFragment {
            return CopyFragment()
        }
    }
    override fun getLayoutId() = R.layout.copy_fragment

    override fun initView() {}

    override fun initData() {
    }

}
