/*
 * Shows one tappable share icon. A tap wraps the stored title, description and URL in a UMWeb
 * link, uses the launcher icon as its thumbnail and opens ShareDialog with it. setShareContent and
 * setShareCallBack only store values, and the tap reads them when it happens, so they can be set
 * or changed any time before a tap. Only a successful share runs the callback; errors and
 * cancellations are just logged.
 */
package com.melsatra.playlet.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.melsatra.playlet.R
import com.melsatra.playlet.ui.dialog.ShareDialog
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.image.load
import com.melsatra.playlet.utlis.setOnSingleTapListener
import com.melsatra.umeng.Platform
import com.melsatra.umeng.UmengShare
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class ShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?= null,
    defStyleAttr:Int=0
) : LinearLayout(context,attrs,defStyleAttr) {

    /**
     * Defaults to a no-op so that a share can succeed before setShareCallBack is ever called.
     */
    private var shareCallBack:()->Unit={}
    private var mShareTitle=""
    private var mShareDes=""
    private var mShareUrl=""

    private var ivShare:ImageView?=null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the addView call below attaches it with wrap-content
        // params.
        val layout = inflater.inflate(R.layout.view_share, null, false)
        ivShare = layout.findViewById(R.id.ivShare)

        val layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(layout, layoutParams)

        initView()
    }

    private fun initView(){
        ivShare?.load(R.mipmap.icon_share_wx)

        ivShare?.setOnSingleTapListener {
            val web = UMWeb(mShareUrl)
                web.title = mShareTitle //标题
                web.setThumb(UMImage(it.context, R.mipmap.ic_launcher)) //缩略图
                web.description = mShareDes
                // The view's context must be an Activity, or this cast throws ClassCastException.
                ShareDialog.Builder(it.context as Activity)
                    .setShareLink(web)
                    .setListener(object : UmengShare.OnShareListener {
                        override fun onSucceed(platform: Platform?) {
                            shareCallBack()
                        }
                        override fun onError(platform: Platform?, t: Throwable) {
                           HiLogger.singleton().error(t.message)
                        }
                        override fun onCancel(platform: Platform?) {
                            HiLogger.singleton().error("取消分享")
                        }
                    }).show()

        }
    }

    fun setShareContent(shareTitle:String,shareDes:String,shareUrl:String){
        mShareTitle=shareTitle
        mShareDes=shareDes
        mShareUrl=shareUrl
    }

    fun setShareCallBack(callBack:()->Unit){
        shareCallBack=callBack
    }
}
