/*
 * Builds a centered confirmation dialog from R.layout.dialog_unlock with a bottom animation, and
 * requests an image ad into its container unless audit mode is on. All wiring happens in init:
 * views, click handlers and the ad request exist before setYesContent or setListener run. Those
 * setters only change the button text and the callback that is read at tap time.
 */
package com.melsatra.playlet.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.melsatra.base.BaseDialog
import com.melsatra.base.action.AnimAction
import com.melsatra.playlet.R
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.utlis.AppUtils
import com.melsatra.playlet.utlis.setOnSingleTapListener
import com.valmevik.ntadsdk.bean.AdInfoBean
import com.valmevik.ntadsdk.itr.ImageAdCallBack
import com.valmevik.ntadsdk.itr.param.AdExposureInfo
import com.valmevik.ntadsdk.itr.param.ImageParam
import com.valmevik.ntadsdk.manager.ImageAdManager

/**
 *   描述: 解锁弹窗
 */
class UnlockDialog {
    class Builder(private val mContext: Context) : BaseDialog.Builder<Builder>(mContext),
        BaseDialog.OnShowListener {

        /**
         * Read only when a button is tapped, so setListener may come after construction. While it
         * is null, cancel still dismisses and confirm does nothing.
         */
        private var listener: OnListener? = null

        //ad
        private val adContainer: FrameLayout? by lazy { findViewById(R.id.adContainer) }
        /**
         * Lazy lookups resolve on first access, which happens after setContentView in init.
         */
        private val tvYes: TextView? by lazy { findViewById(R.id.tvYes) }
        private val tvNo: TextView? by lazy { findViewById(R.id.tvNo) }

        private val adManager: ImageAdManager by lazy {
            ImageAdManager()
        }

        /**
         * The layout must be set before the lazy views are touched, or the null views would
         * silently skip their listeners.
         */
        init {
            setContentView(R.layout.dialog_unlock)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            setGravity(Gravity.CENTER)
            //取消按钮
            tvNo?.setOnSingleTapListener {
                // Notifies the listener first, then always dismisses.
                listener?.onCancel()
                dismiss()
            }
            //确认按钮
            tvYes?.setOnSingleTapListener {
                // Confirm does not dismiss; the dialog is handed to the listener to close.
                listener?.onConfirm(dialog)
            }
            showImageAd()
        }

        fun setYesContent(content: String) = apply {
            // An empty string keeps the layout's default text.
            if (!TextUtils.isEmpty(content)) {
                tvYes?.text = content
            }
        }


        fun setListener(listener: OnListener?) = apply { this.listener = listener }

        override fun onShow(dialog: BaseDialog) {


        }

        private fun showImageAd() {
            // In audit mode no ad is requested and the container stays empty.
            if (!UserGlobalConfig.isAuditMode) {
                val imageParam = ImageParam()
                // Truncated result of AppUtils.getDp on the real screen width, minus 76: for
                // example, 360.0 gives 284.
                imageParam.viewWidth = AppUtils.getDp(AppUtils.getScreenRealWidth(mContext)).toInt() - 76
                adManager.setImageParam(imageParam)
                adManager.showImageAd(mContext, "1668", adContainer, null, object : ImageAdCallBack {
                    override fun onImageAdClicked(
                        sdkId: String,
                        adCode: String,
                        startDeepLink: Boolean,
                        hasAd: Boolean
                    ): Boolean {
                        return false
                    }
                    override fun imageAdExposure(exposureInfo: AdExposureInfo?) {

                    }

                    override fun onImageAdClose() {
                        // Empties the container once the ad closes.
                        adContainer?.removeAllViews()
                    }
                    override fun onImageAdShow(view: View?, adInfoBean: AdInfoBean) {

                    }

                })
            }

        }
    }

    interface OnListener {
        fun onConfirm(dialog: BaseDialog?)
        /**
         * The empty default means implementers need only onConfirm.
         */
        fun onCancel() {

        }
    }


}
