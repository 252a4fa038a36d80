/*
 * Requests one banner ad from the KD source through the inherited getAdData, then inflates a
 * layout style, sizes it from the container width, binds text, colors and images, and hands the
 * view to a BannerManagerAdCallBack. showBannerAd stores the config bean and callback in fields
 * and fixes bannerContainerWidth before the request. showAd and reportErr read those fields later
 * from the request's lambdas, so they depend on showBannerAd having run first. On receipt of an ad
 * the price and success callbacks and a win notice are sent at once; show, exposure and impression
 * URLs follow only after the main image loads, and click and close callbacks follow user taps.
 */
package com.valmevik.ntadsdk.ad.kd

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.valmevik.ntadsdk.R
import com.valmevik.ntadsdk.ad.kd.bean.KDbean
import com.valmevik.ntadsdk.bean.BannerAdConfigBean
import com.valmevik.ntadsdk.http.ReportUtils
import com.valmevik.ntadsdk.itr.BaseBannerAd
import com.valmevik.ntadsdk.itr.manager.BannerManagerAdCallBack
import com.valmevik.ntadsdk.itr.param.BannerParam
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.MD5Tool
import com.valmevik.ntadsdk.utils.NTAdImageLoader
import com.valmevik.ntadsdk.utils.ScreenUtils
import com.valmevik.ntadsdk.view.NTSkipImageView

/**
 * Banner adapter over BaseBannerAd; one instance keeps the config, callback and width of its
 * latest showBannerAd call, so a second call on the same instance overwrites what pending lambdas
 * will read.
 */
class KDBannerAd : BaseBannerAd() {
    /**
     * Log prefix used by most LogUtil calls and by reportErr; the activity check's log message
     * does not carry it.
     */
    private val TAG:String = "科大Banner广告:"

    /**
     * Read by showAd to pick uiType and adType, and by reportErr to pass the config along with the
     * error.
     */
    private var mAdConfigsBean: BannerAdConfigBean.AdConfigsBean? = null
    /**
     * Every outcome goes through this callback; while it is null, results are only logged.
     */
    private var mBannerAdCallBack: BannerManagerAdCallBack? = null

    /**
     * Pixel width used to derive realWidth for the layouts and to fill the width and height macros
     * in impression URLs.
     */
    private var bannerContainerWidth: Int = 0

    /**
     * Returns with no callback at all when viewGroup is null or activity is null or finishing.
     * viewGroup's measured width counts only once it has been laid out; before that it reports 0
     * and the fallbacks apply.
     */
    override fun showBannerAd(
        activity: Activity?,
        updateAfterClicked: Boolean,
        bannerParam: BannerParam?,
        interval: Int,
        viewGroup: ViewGroup?,
        bannerPlaceId: String?,
        bannerAdConfigBean: BannerAdConfigBean,
        adConfigsBean: BannerAdConfigBean.AdConfigsBean?,
        bannerAdCallBack: BannerManagerAdCallBack?
    ) {
        if (null == viewGroup) {
            LogUtil.e("${TAG}viewGroup为空")
            return
        }

        if (null == activity || activity.isFinishing) {
            LogUtil.e("context为空")
            return
        }

        mAdConfigsBean = adConfigsBean
        mBannerAdCallBack = bannerAdCallBack

        // Fallback order: measured container width, then bannerParam.adContainerWidth, then the
        // configured dp width. A null bannerParam or null config width falls through to 1080 px.
        bannerContainerWidth = if (viewGroup.width>0){
            // Example: a container measured at 1080 px gives 1080 here, ignoring bannerParam and
            // the config width.
            viewGroup.width
        } else {
            (bannerParam?.adContainerWidth ?: 0).let {
                if (it>0){
                    it
                }else{
                    adConfigsBean?.width?.let {
                        if (it>0){
                            ScreenUtils.dp2px(activity,it)
                        }else{
                            1080   //默认宽度
                        }
                    } ?: 1080
                }
            }
        }

        try {
            // If adConfigsBean or its placementID is null, no request is made and no callback
            // fires. getAdData gets the fixed numbers 1080 and 720; its success value goes to
            // showAd and its failure message to reportErr.
            adConfigsBean?.placementID?.let { placementID ->
                getAdData(placementID,adConfigsBean.appKey, 1080, 720, {
                    showAd(it,activity,bannerParam,bannerAdConfigBean)
                }, {
                    reportErr(it)
                })
            }
        } catch (e:Exception){
            // An exception thrown while starting the request becomes an onBannerAdError; a null
            // message is replaced by a fixed text.
            reportErr(e.message?:"KD广告未知错误")
        }
    }

    private fun showAd(
        responseBean: KDbean,
        activity: Activity,
        bannerParam: BannerParam?,
        bannerAdConfigBean: BannerAdConfigBean
    ) {
        // Only the first ad is used; a null or empty list falls to the else branch, which reports
        // "no ad".
        val ads: List<KDbean.AdsBean>? = responseBean.getAds()
        if (ads != null && ads.size > 0) {
            val adsBean: KDbean.AdsBean = ads[0]

            // Material taller than it is wide is rejected before any callback or win notice.
            if (adsBean.img.height>adsBean.img.width){
                reportErr("返回素材尺寸错误")
                return
            }

            // The price and success callbacks and the win notice happen before any view is built.
            mBannerAdCallBack?.onBannerAdPreEcpm("${adsBean.price}")
            mBannerAdCallBack?.onBannerAdSuccess()
            val nurl: String = adsBean.monitor.win_notice_url
            // The win notice template gets __TYPE__ set to 100 and __REASON__ removed, and is
            // fired right away, whether or not the image later loads.
            val reportWinNoticeUrl = nurl.replace("__TYPE__", "100").replace("__REASON__", "")
            ReportUtils.reportApiGetUserAgentAdSuccess(reportWinNoticeUrl)   //竞胜通知上报

            var adView: View?=null

            // 横幅尺寸
            val adWidth = adsBean.img.width
            val adHeight = adsBean.img.height

            var isVertical = false //图片是否竖版

            if (adWidth<adHeight){
                isVertical = true  //图片为竖版
            }
            // uiType 1 and 2 choose between two layouts by isVertical, 3 and 4 have one layout
            // each, and any other value, including a null config, uses the type01 layout.
            when (mAdConfigsBean?.uiType) {
                1 -> {
                    adView = if (isVertical) {
                        View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type01, null)
                    } else {
                        View.inflate(
                            activity,
                            R.layout.nt_layout_gdt_native_banner_vertical_type01,
                            null
                        )
                    }
                }
                2 -> {
                    adView = if (isVertical) {
                        View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type02, null)
                    } else {
                        View.inflate(
                            activity,
                            R.layout.nt_layout_gdt_native_banner_vertical_type02,
                            null
                        )
                    }
                }
                3 -> {
                    adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type03, null)
                }
                4 -> {
                    adView = View.inflate(activity, R.layout.nt_layout_native_banner_type04, null)
                }
                else -> {
                    //默认使用样式1
                    adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type01, null)
                }
            }

            // Each layout inflated above must define all six ids; a missing one makes the !! throw
            // and aborts showAd after success was already signalled.
            val ivBanner: ImageView = adView.findViewById(R.id.iv_banner)!!
            val tvBannerDesc: TextView = adView.findViewById(R.id.tv_banner_desc)!!
            val tvBannerTitle: TextView = adView.findViewById(R.id.tv_banner_title)!!
            val ivAdSign: ImageView = adView.findViewById(R.id.iv_ad_sign)!!
            val ivBannerClose: NTSkipImageView = adView.findViewById(R.id.iv_banner_close)!!
            val tvToDesc: TextView = adView.findViewById(R.id.tv_to_desc)!!


            try {
                bannerParam?.let {
                    // textColor is first applied as a raw color int. Opaque ARGB colors such as
                    // 0xFF000000 are negative, so they stay here and skip the resource lookup
                    // below.
                    tvBannerTitle.setTextColor(bannerParam.textColor)
                    tvBannerDesc.setTextColor(bannerParam.textColor)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e("请使用正确的颜色值-FFFFFF")
            }

            try {
                bannerParam?.let {
                    if (bannerParam.textColor > 0) {
                        // A positive textColor is treated as a color resource id and overrides the
                        // raw color set above; an unknown id throws into the catch below.
                        tvBannerTitle.setTextColor(ContextCompat.getColor(activity, bannerParam.textColor))
                        tvBannerDesc.setTextColor(ContextCompat.getColor(activity, bannerParam.textColor))
                    }
                }
                bannerParam?.let {
                    if (bannerParam.closeColor > 0) {
                        ivBannerClose.setColorFilter(ContextCompat.getColor(activity, bannerParam.closeColor))
                        ivAdSign.setColorFilter(ContextCompat.getColor(activity, bannerParam.closeColor))
                    }
                }
                bannerParam?.let {
                    if (bannerParam.buttonResource > 0) {
                        // This background is replaced later when guideIsReal is 1 and guideStyle
                        // is 1, 2 or 3.
                        tvToDesc.setBackgroundResource(bannerParam.buttonResource)
                    }
                }
            }catch (e: Exception) {
                // Any lookup failure in this block is reported through onBannerAdError with its
                // message, yet rendering still goes on.
                e.printStackTrace()
                e.message?.let { reportErr(it) }
            }

            //调整广告图大小
            val realWidth =  (bannerContainerWidth - ScreenUtils.dp2px(activity, 12f))

            ivAdSign.setVisibility(View.VISIBLE)
            ivAdSign.setImageResource(R.drawable.nt_ad_icon_kd)


            // uiType 4 keeps its layout's own sizes and never gets the title set.
            if (4 != mAdConfigsBean?.uiType) {

                //调整图片容器大小
                val rlBannerImageCon = adView.findViewById<RelativeLayout>(R.id.rl_banner_image_container)!!
                val ivAdSign = adView.findViewById<ImageView>(R.id.iv_ad_sign)

                when (mAdConfigsBean?.uiType) {
                    1->{
                        if (isVertical) { //设置背景
                            // Only a positive backgroundResource is applied; 0 or below keeps the
                            // layout's background.
                            val rlContainer = adView.findViewById<RelativeLayout>(R.id.rl_ad_container)!!
                            bannerParam?.let {
                                if (bannerParam.backgroundResource > 0) {
                                    rlContainer.setBackgroundResource(bannerParam.backgroundResource)
                                }
                            }
                        }
                    }
                    2->{
                        if (isVertical) {
                            val llAdBannerContainer = adView.findViewById<LinearLayout>(R.id.ll_ad_banner_container)!!

                            bannerParam?.let {
                                if (bannerParam.backgroundResource > 0) {
                                    llAdBannerContainer.setBackgroundResource(bannerParam.backgroundResource)
                                }
                            }

                            val ivIcon: ImageView = adView.findViewById(R.id.iv_icon)!!
                            // The icon is hidden when its URL is empty or when loading it fails.
                            if (!TextUtils.isEmpty(adsBean.icon.url)){
                                NTAdImageLoader.displayImage(adsBean.icon.url, ivIcon, activity,
                                    object : NTAdImageLoader.DisplayCallBack {
                                        override fun disPlaySuccess() {
                                            //显示图片成功
                                        }

                                        override fun disPlayFailed(err: String) {
                                            //显示图片失败
                                            LogUtil.e("${TAG}${err}")
                                            ivIcon.visibility = View.GONE
                                        }
                                    })
                            }else{
                                ivIcon.visibility = View.GONE
                            }


                            var layoutParams: ViewGroup.LayoutParams = llAdBannerContainer.getLayoutParams()!!
                            layoutParams.width = realWidth
                            // With realWidth 1044 the container becomes 1044 by 587, using integer
                            // division of 9396 by 16.
                            layoutParams.height = realWidth*9/16
                            llAdBannerContainer.setLayoutParams(layoutParams)

                            // The image column then gets 9/16 of that height: 587*9/16 = 330 px,
                            // with the image view and card view set to the same width and full
                            // height.
                            val imageWidth = layoutParams.height*9/16 //基于16:9
                            layoutParams = rlBannerImageCon.getLayoutParams()
                            layoutParams.width = imageWidth
                            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                            rlBannerImageCon.setLayoutParams(layoutParams)

                            // 调整图片本身尺寸
                            var imgParams: ViewGroup.LayoutParams = ivBanner.getLayoutParams()!!
                            imgParams.width = imageWidth
                            imgParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            ivBanner.setLayoutParams(imgParams)

                            val cardView: CardView = adView.findViewById(R.id.card_view)!!
                            imgParams = cardView.layoutParams
                            imgParams.width = imageWidth
                            imgParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            cardView.setLayoutParams(imgParams)

                        }else{
                            // Text and image share realWidth so their edges line up; with
                            // realWidth 1044 the image area is 1044 by 587.
                            val layoutParams: ViewGroup.LayoutParams = tvBannerDesc.getLayoutParams()
                            layoutParams.width = realWidth
                            tvBannerDesc.setLayoutParams(layoutParams)

                            val layoutParams1: ViewGroup.LayoutParams = rlBannerImageCon.getLayoutParams()
                            layoutParams1.width = realWidth
                            layoutParams1.height = (realWidth*0.5625F).toInt() //固定16:9
                            rlBannerImageCon.setLayoutParams(layoutParams1)

                            // 调整图片本身尺寸
                            val imgParams: ViewGroup.LayoutParams = ivBanner.getLayoutParams()!!
                            imgParams.width = realWidth
                            imgParams.height = layoutParams1.height
                            ivBanner.setLayoutParams(imgParams)
                        }
                    }
                    // uiType 3 uses the same 16:9 box as the uiType 2 landscape case, 1044 by 587
                    // for realWidth 1044.
                    3->{
                        //调整宽度
                        var layoutParams: ViewGroup.LayoutParams = rlBannerImageCon.getLayoutParams()
                        layoutParams.width = realWidth
                        layoutParams.height = (realWidth*0.5625F).toInt()
                        rlBannerImageCon.setLayoutParams(layoutParams)

                        // 调整图片本身尺寸
                        val imageHeight = layoutParams.height
                        layoutParams = ivBanner.getLayoutParams()
                        layoutParams.width = realWidth
                        layoutParams.height = imageHeight
                        ivBanner.setLayoutParams(layoutParams)
                    }
                }

                tvBannerTitle.setText(adsBean.title)
            }

            // Runs after the resource lookup above; the raw closeColor is applied to the close
            // button and ad sign only when it was not taken as a resource id.
            try {
                bannerParam?.takeIf { it.closeColor <= 0 }?.let {
                    ivAdSign.setColorFilter(bannerParam.closeColor)
                    ivBannerClose.setColorFilter(bannerParam.closeColor)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e("请使用正确的颜色值-FFFFFF")
            }

            // The description is set for every uiType, unlike the title.
            tvBannerDesc.setText(adsBean.desc)


            // Any positive showCloseButton shows the button; 0 or below hides it, but the click
            // listener is attached either way.
            if (bannerAdConfigBean.showCloseButton>0){
                ivBannerClose.visibility = View.VISIBLE
            }else{
                ivBannerClose.visibility = View.GONE
            }
            ivBannerClose.setOnClickListener {
                // The close tap only notifies the callback; this class does not remove or hide the
                // ad view itself.
                mBannerAdCallBack?.onBannerAdClose()
            }
            if (mAdConfigsBean?.adType == 5){
                // adType 5 gets an error report and no image load, so onBannerAdShow and
                // impression reports never happen; the click handling below is still set up.
                reportErr("KD-banner视频类型广告暂不支持")
            }else{
                //图片自适应
                setImageAd(ivBanner, adsBean.img?.url, activity = activity, onSuc = {
                    //渲染成功
                    mBannerAdCallBack?.onBannerAdShow(adView)
                    mBannerAdCallBack?.onBannerAdExposure("")

                    //开始上报展示链接
                    adsBean.monitor?.impress_urls?.let {
                        if (it.size>0){
                            for (url in it){
                                LogUtil.e("科大展示上报链接：$url")
                                // The price is encrypted with KDAesUtils, then hashed with
                                // MD5Tool, and recomputed for each URL in the list.
                                val AUCTION_PRICE = MD5Tool.encode(KDAesUtils.encrypt("${adsBean.price}"))
                                val reportIupUrl = url
                                    .replace("AUCTION_PRICE",AUCTION_PRICE) // 价格-密文
                                    .replace("__REQ_WIDTH__","$bannerContainerWidth")   //素材请求宽度
                                    .replace("__REQ_HEIGHT__","${bannerContainerWidth*9/16}")   //素材请求高度
                                    .replace("__WIDTH__","$bannerContainerWidth")
                                    .replace("__HEIGHT__","${bannerContainerWidth*9/16}")
                                    .replace("__TIMESTAMP__","${System.currentTimeMillis()/1000}")   //秒时间戳
                                    .replace("__TS__","${System.currentTimeMillis()}")   //毫秒时间戳
                                ReportUtils.reportApiGetUserAgentAdSuccess(reportIupUrl)
                            }
                        }
                    }
                }, onFail = {
                    LogUtil.e("${TAG}${it}")
                })
            }

            // With guideIsReal 1 only the button accepts clicks and guideStyle chooses its
            // visibility and background; otherwise the button is hidden and the whole ad view is
            // the click target.
            if (bannerAdConfigBean.guideIsReal==1){
                // setClickJump receives realWidth and its 16:9 height, 1044 and 587 in the running
                // example.
                setClickJump(activity,tvToDesc,adsBean,realWidth,(realWidth*0.5625F).toInt(),{
                    //点击了广告
                    mBannerAdCallBack?.onBannerAdClicked("", "", false, false)
                })
                // guideStyle values other than 0 to 3 leave the button's visibility and background
                // as they already were.
                if (bannerAdConfigBean.guideStyle==0){ //无按钮
                    //隐藏按钮
                    tvToDesc.setVisibility(View.GONE)
                }else if (bannerAdConfigBean.guideStyle==1){
                    //显示按钮
                    tvToDesc.setVisibility(View.VISIBLE)
                    tvToDesc.setBackgroundResource(R.drawable.nt_ad_btn_bg01)
                }else if (bannerAdConfigBean.guideStyle==2){
                    //显示按钮
                    tvToDesc.setVisibility(View.VISIBLE)
                    tvToDesc.setBackgroundResource(R.drawable.nt_ad_btn_bg02)
                }
                else if (bannerAdConfigBean.guideStyle==3){
                    //显示按钮
                    tvToDesc.setVisibility(View.VISIBLE)
                    tvToDesc.setBackgroundResource(R.drawable.nt_ad_btn_bg03)
                }
            }else{
                tvToDesc.setVisibility(View.GONE)
                // The whole inflated view becomes the click target here, so taps anywhere on the
                // banner report a click.
                setClickJump(activity,adView,adsBean,realWidth,(realWidth*0.5625F).toInt(),{
                    //点击了广告
                    mBannerAdCallBack?.onBannerAdClicked("", "", false, false)
                })
            }
        } else {
            reportErr("没有广告")
        }
    }

    override fun adResume() {
    }

    override fun adDestroy() {
    }

    /**
     * Logs the message with TAG and forwards it with fixed codes "9300" and 93003 plus the current
     * config; this can follow an earlier onBannerAdSuccess for the same ad.
     */
    private fun reportErr(errMsg: String) {
        LogUtil.e("$TAG$errMsg")
        mBannerAdCallBack?.onBannerAdError("9300", 93003, errMsg, mAdConfigsBean)
    }
}
