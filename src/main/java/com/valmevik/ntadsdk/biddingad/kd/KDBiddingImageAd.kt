/*
 * Loads one bidding image ad and later shows it. loadImageAd works out a pixel size, stores the
 * context, parameters, config and callbacks in fields, and requests ad data through getAdData. On
 * success it keeps the KDbean, sets the config's loadPrice from the first ad and calls onAdLoaded.
 * showImageAd reads that stored bean, so it must come after a successful load. It sends the win
 * notice, builds the layout, loads the image, then reports exposure and impressions and attaches
 * click handling. Every error goes through reportErr to the manager callback.
 */
package com.valmevik.ntadsdk.biddingad.kd

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.valmevik.ntadsdk.R
import com.valmevik.ntadsdk.ad.kd.getAdData
import com.valmevik.ntadsdk.ad.kd.setClickJump
import com.valmevik.ntadsdk.ad.kd.setImageAd
import com.valmevik.ntadsdk.ad.kd.KDAesUtils
import com.valmevik.ntadsdk.ad.kd.bean.KDbean
import com.valmevik.ntadsdk.bean.AdInfoBean
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean
import com.valmevik.ntadsdk.http.ReportUtils
import com.valmevik.ntadsdk.itr.ImageAdCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingImageAd
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingImageManagerAdCallBack
import com.valmevik.ntadsdk.itr.param.AdExposureInfo
import com.valmevik.ntadsdk.itr.param.ImageParam
import com.valmevik.ntadsdk.manager.AdUiManager
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.MD5Tool
import com.valmevik.ntadsdk.utils.ScreenUtils
import com.valmevik.ntadsdk.view.CircleImageView
import com.valmevik.ntadsdk.view.NTSkipImageView
import java.util.Random
import kotlin.math.min

class KDBiddingImageAd(): BaseBiddingImageAd() {
    private val TAG = "KD 图片广告:"
    private var mContext: Context? = null
    private var mImageParam: ImageParam? = null
    private var mImageAdConfigBean: BidingAdConfigsBean? = null
    private var mImageAdCallBack: ImageAdCallBack? = null
    private var mImageAdManagerCallBack: BiddingImageManagerAdCallBack? = null
    private var mKDbean: KDbean? = null
    private var mAdContainer: ViewGroup? = null
    private var mClickedViews: MutableList<View>? = null
    /**
     * Pixel size chosen in loadImageAd; it is reused for the image view, the impression URL macros
     * and setClickJump.
     */
    private var width: Int = 0
    private var height: Int = 0
    private var interval: Float = 0.5f
    private var url: String = ""
    private var title: String = ""
    private var desc: String = ""

    /**
     * Logs the message and passes it to the manager callback with the fixed codes "9300" and 93003
     * and the current config; if no manager callback is set, the error is only logged.
     */
    private fun reportErr(errMsg: String) {
        LogUtil.e(TAG + errMsg)
        mImageAdManagerCallBack?.onImageAdError("9300", 93003, TAG + errMsg, mImageAdConfigBean)
    }

    /**
     * With uiType 2 the circular view is a square of the smaller side, so 600x338 gives 338x338.
     * Any other uiType stretches a plain ImageView with FIT_XY to the full width and height.
     */
    fun getImageView(context: Context?, adConfigsBean: BidingAdConfigsBean?, width: Int, height: Int): ImageView {
        var imageView: ImageView?
        if (adConfigsBean?.uiType == 2) {
            imageView = CircleImageView(context).also {
                it.visibility = View.VISIBLE
                val size = min(width, height)
                it.layoutParams = ViewGroup.LayoutParams(size, size)
            }
        } else {
            imageView = ImageView(context).also {
                it.visibility = View.VISIBLE
                it.scaleType = ImageView.ScaleType.FIT_XY
                it.layoutParams = ViewGroup.LayoutParams(width, height)
            }
        }
        return imageView
    }

    override fun loadImageAd(
        biddingImageAd: BaseBiddingImageAd?,
        context: Context?,
        imageParam: ImageParam?,
        adConfigsBean: BidingAdConfigsBean?,
        adContainer: ViewGroup?,
        imageAdCallBack: ImageAdCallBack?,
        imageAdManagerCallBack: BiddingImageManagerAdCallBack?
    ) {
        // Returns before any field is stored, so no error callback fires.
        if (context == null) {
            LogUtil.e("context为空")
            return
        }
        // Sizes are taken in this order: ImageParam dp, then config dp, then the container width
        // at 16:9, then a fixed size. Example for the container case: width 1080 gives 1080*9/16 =
        // 607 after integer division.
        if (imageParam != null && imageParam.viewWidth > 0 && imageParam.viewHeight > 0) {
            width = ScreenUtils.dp2px(context, imageParam.viewWidth)
            height = ScreenUtils.dp2px(context, imageParam.viewHeight)
        } else if (adConfigsBean!!.width > 0 && adConfigsBean.height > 0) {
            width = ScreenUtils.dp2px(context, adConfigsBean.width)
            height = ScreenUtils.dp2px(context, adConfigsBean.height)
        } else {
            if (adContainer!!.width > 0) {
                width = adContainer.width
                height = width * 9 / 16 //广告高度保持16:9
            } else {
                // These fallback values are already pixels and are not passed through dp2px.
                width = 360
                height = 200
            }
        }
        mContext = context
        mImageParam = imageParam
        mAdContainer = adContainer
        mImageAdConfigBean = adConfigsBean
        mImageAdCallBack = imageAdCallBack
        mImageAdManagerCallBack = imageAdManagerCallBack
        // The request is sent only when the config, placementID and appKey are all non-null;
        // otherwise the method ends with no callback.
        adConfigsBean?.let {
            adConfigsBean.placementID?.let {
                adConfigsBean.appKey?.let {
                    try {
                        // On success the first ad's price becomes loadPrice, and the passed ad
                        // object is put on the config before onAdLoaded, so the manager gets both
                        // together.
                        getAdData(adConfigsBean.placementID!!, adConfigsBean.appKey!!, width, height, onSuc = { it: KDbean ->
                            mKDbean = it
                            adConfigsBean.loadPrice = it.ads[0].price.toFloat()
                            adConfigsBean.baseBiddingImageAd = biddingImageAd
                            imageAdManagerCallBack!!.onAdLoaded(adConfigsBean)
                        }) {
                            reportErr(it)
                        }
                    }catch (e: Exception) {
                        // Catches exceptions thrown directly by getAdData and uses a fixed text
                        // when the exception has no message.
                        reportErr(e.message?:"科大未知异常")
                    }
                }
            }
        }
    }

    override fun showImageAd() {
        // Throws if no load has succeeded. An empty or null ads list returns silently, with no
        // error callback.
        val data = mKDbean!!
        if (data.ads == null || data.ads!!.isEmpty()) {
            return
        }
        val bean = data.ads!![0]
        val url = bean.img.url
        if (TextUtils.isEmpty(url)) {
            reportErr("没有图片资源")
            return
        }
        //竞胜通知上报
        val reportUrl = bean.monitor.win_notice_url
        // The win notice goes out only after the image URL is checked, so a show that stops for a
        // missing image sends none.
        ReportUtils.reportApiGetUserAgentAdSuccess(reportUrl.replace("__TYPE__", "100").replace("__REASON__", ""))

        // Kept in fields so the AdInfoBean passed to onImageAdShow carries them.
        val title: String = bean.title
        val desc: String = bean.desc
        this.title = title
        this.desc = desc
        //创建图片广告容器
        val view = View.inflate(mContext, R.layout.nt_ad_layout_custom_image, null)
        //广告view
        val flAdContainer = view.findViewById<FrameLayout>(R.id.rl_ad_container)!!
        //广告指引view
        val ivToDesc = view.findViewById<TextView>(R.id.iv_to_desc)!!
        // Keeps a non-empty list set through registerClickedViews; otherwise starts a new list,
        // which the image view is added to below.
        if (mClickedViews == null || mClickedViews?.size == 0) {
            mClickedViews = ArrayList()
        }
        AdUiManager.setImageAdGuideVisible(null, mImageAdConfigBean, mImageParam, mClickedViews, ivToDesc, flAdContainer)
        //广告叉号view
        val closeView = view.findViewById<NTSkipImageView>(R.id.iv_image_close)!!
        //广告icon
        val adSignView = view.findViewById<ImageView>(R.id.iv_ad_sign)!!

        // When ad_tag_close is 0, the ad icon goes on the built-in tag. If the caller gave a
        // logoView, the icon is drawn there instead and the built-in tag is hidden.
        if (mImageAdConfigBean!!.ad_tag_close == 0) {
            adSignView.visibility = View.VISIBLE
            adSignView.setImageResource(R.drawable.nt_ad_icon_kd)
            mImageParam?.logoView?.let {
                it.setImageResource(R.drawable.nt_ad_icon_kd)
                adSignView.visibility = View.GONE
            }
        }
        if (mImageAdConfigBean!!.showCloseButton > 0) {
            closeView.visibility = View.VISIBLE
            // Draws 0..99 and passes true only when the draw is above mistakeCTR. With mistakeCTR
            // 30, draws 31..99 give true, which is 69 of 100; a null value counts as 0, giving 99
            // of 100.
            val i = Random().nextInt(100)
            closeView.setIsAcceptAction(i > (mImageAdConfigBean?.mistakeCTR ?: 0))
            closeView.setOnClickListener {
                mImageAdCallBack?.onImageAdClose()
            }
        }

        val imageView = getImageView(mContext, mImageAdConfigBean, width, height)

        mClickedViews!!.add(imageView)
        // With a custom container, the image view goes into mAdContainer. The custom container is
        // taken out of its parent and placed inside flAdContainer, and the inflated layout takes
        // its place with the same layout params. The removeView must come first, because Android
        // refuses to add a view that still has a parent.
        if (mImageParam?.customAdContainer != null) {
            mAdContainer!!.addView(imageView)
            val viewGroup: ViewGroup = mImageParam!!.customAdContainer
            val layoutParams = viewGroup.layoutParams
            val viewParent = viewGroup.parent
            val parent = viewParent as ViewGroup
            parent.removeView(viewGroup)
            flAdContainer.addView(viewGroup) //广告view添加到广告容器中
            //将广告容器添加到自定义广告容器
            view.layoutParams = layoutParams //需要设置和广告view一样的宽高
            parent.addView(view)
        } else {
            // Cleared first so the image view is the only child of the ad slot.
            flAdContainer.removeAllViews()
            // 添加ImageView到容器
            flAdContainer.addView(imageView)
            // 添加广告容器
            mAdContainer!!.addView(view)
        }
        // Exposure, impression reports and onImageAdShow run only after the image loads. A failed
        // load goes to reportErr, and none of them run.
        setImageAd(imageView, imgUrl = bean.img.url, activity = mContext, onSuc = {
            val adExposureInfo = AdExposureInfo()
            adExposureInfo.adPlacementId = mImageAdConfigBean?.placementID
            adExposureInfo.realPrice = bean.price.toString()
            adExposureInfo.limitPrice = mImageAdConfigBean?.price_limit
            adExposureInfo.averagePrice = mImageAdConfigBean?.price_avg
            mImageAdManagerCallBack?.onImageAdExposure(adExposureInfo, mImageAdConfigBean, mImageAdCallBack)
            if (bean.monitor.impress_urls != null && bean.monitor.impress_urls!!.isNotEmpty()) {
                for (impressUrl in bean.monitor.impress_urls!!) {
                    LogUtil.e("KD展示上报链接：$impressUrl")
                    // The price is encrypted and then MD5-encoded for the AUCTION_PRICE macro.
                    // __TIMESTAMP__ gets seconds and __TS__ gets milliseconds.
                    var p = MD5Tool.encode(KDAesUtils.encrypt(bean.price.toString()))
                    ReportUtils.reportApiGetUserAgentAdSuccess(impressUrl
                        .replace("AUCTION_PRICE", p)
                        .replace("__REQ_WIDTH__", "$width")
                        .replace("__REQ_HEIGHT__", "$height")
                        .replace("__WIDTH__", "$width")
                        .replace("__HEIGHT__", "$height")
                        .replace("__TIMESTAMP__", "${System.currentTimeMillis() / 1000}")
                        .replace("__TS__", "${System.currentTimeMillis()}")
                    )
                }
            }
            mImageAdCallBack?.onImageAdShow(view, AdInfoBean(title, desc, "kd"))
        }) {
            reportErr(it)
        }
        // Every view in the list gets click handling, including caller-registered views and the
        // image view. Each click reports empty ids and false flags.
        mClickedViews!!.forEach { clickedView ->
            setClickJump(mContext, clickedView, bean, width, height) {
                mImageAdCallBack?.onImageAdClicked("", "", false, false)
            }
        }
    }

    /**
     * Takes effect only if called before showImageAd; a non-empty list passed here is kept, and
     * the image view is appended to it.
     */
    override fun registerClickedViews(clickedViews: MutableList<View>?) {
        mClickedViews = clickedViews
    }

    /**
     * The lifecycle hooks do nothing for this ad.
     */
    override fun adPause() {
    }

    override fun adResume() {
    }

    override fun adDestroy() {
    }
}
