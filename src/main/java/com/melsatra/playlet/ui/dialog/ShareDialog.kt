package com.melsatra.playlet.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.widget.TextView
import com.melsatra.base.BaseDialog
import com.melsatra.base.action.AnimAction
import com.melsatra.playlet.R
import com.melsatra.playlet.utlis.setOnSingleTapListener
import com.melsatra.umeng.Platform
import com.melsatra.umeng.UmengClient
import com.melsatra.umeng.UmengShare
import com.umeng.socialize.media.UMWeb

/**
 *   描述: 分享弹窗，选择平台后由 UmengClient 分享链接
 */
class ShareDialog {
    class Builder(private val activity: Activity) : BaseDialog.Builder<Builder>(activity) {
        private var mShareLink: UMWeb? = null
        private var mListener: UmengShare.OnShareListener? = null
        private val tvShareWechat: TextView? by lazy { findViewById(R.id.tvShareWechat) }
        private val tvShareCancel: TextView? by lazy { findViewById(R.id.tvShareCancel) }

        init {
            setContentView(R.layout.share_dialog)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            setGravity(Gravity.BOTTOM)
            tvShareWechat?.setOnSingleTapListener {
                dismiss()
                UmengClient.share(activity, Platform.WECHAT, mShareLink, mListener)
            }
            tvShareCancel?.setOnSingleTapListener {
                dismiss()
            }
        }

        fun setShareLink(web: UMWeb) = apply { mShareLink = web }

        fun setListener(listener: UmengShare.OnShareListener) = apply { mListener = listener }
    }
}
