/*
 * Requests an ad from the KD ad service and wires the returned ad's click handling and image
 * display into Android views. getAdData builds a request map through createParams, which assembles
 * the impression list, device block and app block, then posts it as JSON. The reply is parsed into
 * a KDbean and handed to onSuc, while empty replies and errors go to onFail. setClickJump attaches
 * a touch listener that, on finger release, opens the ad's deeplink or landing page and fires
 * every click-tracking URL after filling its placeholders. setImageAd loads an ad image into an
 * ImageView through the SDK image loader.
 */
package com.valmevik.ntadsdk.ad.kd

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.jnimoudle.JniUtil1
import com.valmevik.ntadsdk.NTAdSDK
import com.valmevik.ntadsdk.ad.kd.bean.App
import com.valmevik.ntadsdk.ad.kd.bean.Deal
import com.valmevik.ntadsdk.ad.kd.bean.Device
import com.valmevik.ntadsdk.ad.kd.bean.Geo
import com.valmevik.ntadsdk.ad.kd.bean.Imp
import com.valmevik.ntadsdk.ad.kd.bean.KDbean
import com.valmevik.ntadsdk.ad.kd.bean.Pmp
import com.valmevik.ntadsdk.http.HttpUtils
import com.valmevik.ntadsdk.http.ReportUtils
import com.valmevik.ntadsdk.http.ResponseCallBack
import com.valmevik.ntadsdk.ui.NTAdWebActivity
import com.valmevik.ntadsdk.utils.AppInfoUtil
import com.valmevik.ntadsdk.utils.DeviceUtil
import com.valmevik.ntadsdk.utils.GetIPv6Address
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.MD5Tool
import com.valmevik.ntadsdk.utils.NTAdImageLoader
import com.valmevik.ntadsdk.utils.ScreenUtils


/***
 *
 * 以下是kd_sdk的相关方法
 */

/***
 * 获取kd广告返回数据
 */

fun getAdData(
    placementId: String,
    appName: String,
    adw: Int,
    adh: Int,
    onSuc: (kdBean: KDbean) -> Unit,
    onFail: (err: String) -> Unit
) {
    // createParams runs on every call, so the request id, device fields such as IP and timestamp,
    // and the app block are read fresh for each request.
    val jsonObject = JSONObject(createParams(placementId, adw, adh, appName))
    HttpUtils.postJsonRequest(
        stubs.ServerSetting.url("https://mt.voiceads.cn/c/req"),
        jsonObject.toJSONString(), 5000, true, object : ResponseCallBack {
            override fun onSucess(response: String?) {
                // A null or empty body and the literal "{}" both count as no fill and go to onFail
                // without any parsing.
                if (!TextUtils.isEmpty(response) && response != "{}") {
                    try {
                        val data: KDbean = JSON.parseObject(response, KDbean::class.java)
                        // data is declared non-null, but the value comes from a Java call, so this
                        // check still sends a null parse result to onFail.
                        if (data != null) {
                            onSuc.invoke(data)
                        } else {
                            onFail.invoke("没有广告")
                        }
                    } catch (e: Exception) {
                        // Parse errors reach onFail with their message, or a fixed text when the
                        // message is null. An exception thrown inside onSuc is also caught here,
                        // so onFail can run after onSuc.
                        onFail.invoke(e.message ?: "KD广告未知异常")
                    }
                } else {
                    onFail.invoke("没有广告")
                }
            }

            override fun onError(error: String?) {
                // A null error is replaced by a fixed text, so onFail always receives a non-null
                // string.
                onFail.invoke(error ?: "未知问题")
            }

        })
}


private fun createParams(placementId: String, adw: Int, adh: Int, appName: String): HashMap<String, Any> {
    val params = HashMap<String, Any>().also {
        // The id is the current time in milliseconds as text, so two requests made within the same
        // millisecond share an id.
        it["id"] = System.currentTimeMillis().toString() //广告请求唯一ID
        it["api_ver"] = "3.2.4" //请求的API协议版本号
        it["settle_type"] = 1

        it["imps"] = createImps(placementId, adw, adh) //广告位信息
        it["device"] = createDevice()
        it["app"] = createApp(appName)


        //曝光扣费货币单位：CNY
        val cur = mutableListOf<String>()
        cur.add("CNY")
        // The top-level currency list holds only "CNY". createImps builds its own separate list
        // with the same single entry for each impression.
        it["cur"] = cur
    }
    return params
}

private fun createApp(appName: String): App {
    // The arguments go to App by position: package name, version code converted to a string, then
    // the caller's appName.
    return App(
        AppInfoUtil.getPackageName(NTAdSDK.getAppContext()),
        AppInfoUtil.getVersionCode(NTAdSDK.getAppContext()).toString(),
        appName
    )
}

/**
 * Always returns exactly one impression. It carries the placement id, a 0.0 price, the single-deal
 * Pmp from createPmp and the caller's width and height, with debug left null.
 */
private fun createImps(placementId: String, adw: Int, adh: Int): List<Imp> {
    val pmp = createPmp()
    val api = mutableListOf<Int>().also {
        it.add(1)
        it.add(2)
    }
    val protoCal = mutableListOf<Int>().also {
        it.add(1)
        it.add(2)
    }

    val cur = mutableListOf<String>()
    cur.add("CNY")
    val imps = mutableListOf<Imp>().also {
        it.add(
            Imp(placementId, 0.0, pmp, adw, adh, api, protoCal, 3, debug = null, cur = cur)
        )
    }
    return imps
}

private fun createPmp(): Pmp {
    val deals = ArrayList<Deal>()
    // The only deal has an empty id and a 0.0 price.
    val deal = Deal("", 0.0)
    deals.add(deal)
    return Pmp(deals)
}

private fun createDevice(): Device {
    val osVersion = DeviceUtil.getSystemVersion()
    // The Android ID and the IMEI are each read twice, once raw and once as input to the MD5 hash.
    // Both reads must return the same value for the hash to match the raw field.
    val did = DeviceUtil.getAndroidID(NTAdSDK.getAppContext())
    val d_md5 = MD5Tool.encode(DeviceUtil.getAndroidID(NTAdSDK.getAppContext()))
    val dpid = DeviceUtil.getRealIMEI(NTAdSDK.getAppContext())
    val p_md5 = MD5Tool.encode(DeviceUtil.getRealIMEI(NTAdSDK.getAppContext()))
    val oaid = DeviceUtil.getOaid(NTAdSDK.getAppContext())


    val unknownCarrier =
        DeviceUtil.getSimOperatorInfo(NTAdSDK.getAppContext()) == "未知"
    // An unknown carrier gives 0, the first named carrier gives 1, the second gives 2, and any
    // other known carrier gives 3. For example, a SIM reporting the second name yields op_type 2.
    // The operator lookup runs up to three times.
    val op_type = if (!unknownCarrier) {
        if (DeviceUtil.getSimOperatorInfo(NTAdSDK.getAppContext()) == "中国移动") {
            1
        } else {
            if (DeviceUtil.getSimOperatorInfo(NTAdSDK.getAppContext()) == "中国联通") {
                2
            } else {
                3
            }
        }
    } else {
        0
    }

    val con = DeviceUtil.getNetworkTypeJC(NTAdSDK.getAppContext())
    val ip = DeviceUtil.getLocalIpAddress()
    val ipv6 = GetIPv6Address().getIpv6AddrString()
    val ua = DeviceUtil.getUserAgent()
    val timestamp = System.currentTimeMillis()
    val w = DeviceUtil.getScreenWidthInPX(NTAdSDK.getAppContext())
    // Width and height come from two different helpers, DeviceUtil and ScreenUtils.
    val h = ScreenUtils.getScreenHeight(NTAdSDK.getAppContext())

    val brand = DeviceUtil.getDeviceBrand()
    val model = DeviceUtil.getDeviceModel()


    val boot = JniUtil1.getBoot()
    val update = JniUtil1.getUpdate()
    // The values from the native JniUtil1 calls fill the last two Device slots. The slot before
    // them, where no value is built in this method, is passed as null.
    return Device(
        0, 0, osVersion, did, d_md5, dpid, p_md5, oaid, op_type, con,
        ip, ipv6, ua, timestamp, w, h, brand, model, null, update, boot
    )
}

private fun createGeo(): Geo {
    return Geo(23.458335, 50.273971)
}


/***
 *
 * 以上是kd_sdk的相关方法
 */






/***
 * 设置KDd点击跳转
 */
fun setClickJump(
    activity: Context?,
    view: View?,
    adBean: KDbean.AdsBean,
    adWith: Int,
    adHeight: Int,
    clock: () -> Unit
) {

    // These captured variables keep the ACTION_DOWN position between events. Calling setClickJump
    // again replaces the view's touch listener, and the new listener gets fresh variables.
    var downX = 0F
    var downY = 0F
    view?.setOnTouchListener { v: View, event: MotionEvent ->

        if (event.action == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
            // A view that is not clickable takes the down itself, or its ACTION_UP never arrives.
            return@setOnTouchListener !v.isClickable
        }
        // Moves and cancels pass through unhandled. Only ACTION_UP leads to navigation and
        // reporting, so a cancelled gesture neither opens anything nor reports.
        if (event.action != MotionEvent.ACTION_UP) {
            return@setOnTouchListener false
        }

        if (!TextUtils.isEmpty(adBean?.deeplink)) {
            // The event here is always ACTION_UP. The reported down coordinates are therefore the
            // ones saved on ACTION_DOWN, and the up coordinates come from this event.
            var currentX = downX
            var currentY = downY
            if (event.action == MotionEvent.ACTION_DOWN) {
                /** 获取相对于视图左上角的坐标值 */
                currentX = event.x
                currentY = event.y
            }
            var upX = 0F
            var upY = 0F
            if (event.action == MotionEvent.ACTION_UP) {
                // 释放手指时记录相对于视图左上角的坐标值
                upX = event.x
                upY = event.y
                // performClick runs only on the deeplink path, before the intent starts. The
                // landing-page path below does not call it.
                v.performClick()
            }
            LogUtil.e("坐标， downX : $currentX")
            LogUtil.e("坐标， downY : $currentY")
            LogUtil.e("坐标， upX : $upX")
            LogUtil.e("坐标， upY : $upY")
            // Any exception in this block goes to the catch, including one from the reporting loop
            // after the deeplink has already started. The catch then opens the landing page and
            // runs the whole reporting loop again.
            try {
                val content_url = Uri.parse(adBean?.deeplink)
                val intent = Intent(Intent.ACTION_VIEW, content_url)
                // NEW_TASK is required because activity is only a Context and may not be an
                // Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity?.startActivity(intent)
                for (url in adBean.monitor.click_urls) {
                    // AUCTION_PRICE becomes the MD5 of the KDAesUtils-encrypted price string. With
                    // adWith 640 and adHeight 360, both width macros become 640 and both height
                    // macros become 360. __TIMESTAMP__ gets seconds and __TS__ gets milliseconds,
                    // each read from the clock separately.
                    val kdurl = url.replace(
                        "AUCTION_PRICE",
                        MD5Tool.encode(KDAesUtils.encrypt(adBean.price.toString()))
                    )
                        .replace("__DOWN_X__", "${currentX}")
                        .replace("__DOWN_Y__", "${currentY}")
                        .replace("__UP_X__", "${upX}")
                        .replace("__UP_Y__", "${upY}")
                        .replace("__REQ_WIDTH__", "${adWith}")
                        .replace("__REQ_HEIGHT__", "${adHeight}")
                        .replace("__WIDTH__", "${adWith}")
                        .replace("__HEIGHT__", "${adHeight}")
                        .replace("__TIMESTAMP__", "${(System.currentTimeMillis() / 1000)}")
                        .replace("__TS__", "${System.currentTimeMillis()}")
                    LogUtil.e(
                        "KD点击上报链接：${kdurl}"
                    )
                    // Sends one report per filled URL. A URL without any placeholders is sent
                    // unchanged.
                    ReportUtils.reportApiGetUserAgentAdSuccess(
                        kdurl
                    )

                }
            } catch (e: Exception) {
                e.printStackTrace()
                val intent = Intent(activity, NTAdWebActivity::class.java)
                intent.putExtra("url", adBean.landing)
                activity?.startActivity(intent)
                for (url in adBean.monitor.click_urls) {
                    val kdurl = url.replace(
                        "AUCTION_PRICE",
                        MD5Tool.encode(KDAesUtils.encrypt(adBean.price.toString()))
                    )
                        .replace("__DOWN_X__", "${currentX}")
                        .replace("__DOWN_Y__", "${currentY}")
                        .replace("__UP_X__", "${upX}")
                        .replace("__UP_Y__", "${upY}")
                        .replace("__REQ_WIDTH__", "${adWith}")
                        .replace("__REQ_HEIGHT__", "${adHeight}")
                        .replace("__WIDTH__", "${adWith}")
                        .replace("__HEIGHT__", "${adHeight}")
                        .replace("__TIMESTAMP__", "${(System.currentTimeMillis() / 1000)}")
                        .replace("__TS__", "${System.currentTimeMillis()}")
                    LogUtil.e(
                        "KD点击上报链接：${kdurl}"
                    )
                    ReportUtils.reportApiGetUserAgentAdSuccess(
                        kdurl
                    )

                }
            }
        } else {
            // Without a deeplink, the landing page opens in NTAdWebActivity before any click URL
            // is reported. This branch has no try, so an exception here skips clock.
            val intent = Intent(activity, NTAdWebActivity::class.java)
            intent.putExtra("url", adBean.landing)
            activity?.startActivity(intent)
            var currentX = downX
            var currentY = downY
            if (event.action == MotionEvent.ACTION_DOWN) {
                /** 获取相对于视图左上角的坐标值 */
                currentX = event.x
                currentY = event.y
            }
            var upX = 0F
            var upY = 0F
            if (event.action == MotionEvent.ACTION_UP) {
                // 释放手指时记录相对于视图左上角的坐标值
                upX = event.x
                upY = event.y
            }
            LogUtil.e("坐标， downX : $currentX")
            LogUtil.e("坐标， downY : $currentY")
            LogUtil.e("坐标， upX : $upX")
            LogUtil.e("坐标， upY : $upY")
            for (url in adBean.monitor.click_urls) {
                val kdurl = url.replace(
                    "AUCTION_PRICE",
                    MD5Tool.encode(KDAesUtils.encrypt(adBean.price.toString()))
                )
                    .replace("__DOWN_X__", "${currentX}")
                    .replace("__DOWN_Y__", "${currentY}")
                    .replace("__UP_X__", "${upX}")
                    .replace("__UP_Y__", "${upY}")
                    .replace("__REQ_WIDTH__", "${adWith}")
                    .replace("__REQ_HEIGHT__", "${adHeight}")
                    .replace("__WIDTH__", "${adWith}")
                    .replace("__HEIGHT__", "${adHeight}")
                    .replace("__TIMESTAMP__", "${(System.currentTimeMillis() / 1000)}")
                    .replace("__TS__", "${System.currentTimeMillis()}")
                LogUtil.e(
                    "KD点击上报链接：${kdurl}"
                )
                ReportUtils.reportApiGetUserAgentAdSuccess(
                    kdurl
                )
            }
        }

        // clock runs once per handled release, after navigation and reporting, on both the
        // deeplink path and the landing path.
        clock.invoke()

        // Returning false hands the ACTION_UP on to the view's own onTouchEvent as well.
        false
    }
}


/**
 * 设置广告图片
 * view:要填充图片的view
 * imgUrl:图片url
 * isLogo：是否为logo图片，为true时将view设为可见
 * activity：加载图片所用的Context
 * onSuc:成功回调
 * onFail：失败回调
 */
fun setImageAd(
    view: ImageView,
    imgUrl: String?,
    isLogo: Boolean?= false,
    activity: Context?,
    onSuc: (() -> Unit)? = null,
    onFail: ((err: String) -> Unit)? = null
) {

    // A null imgUrl does nothing at all: no load, no visibility change and no callback.
    imgUrl?.let {

        // Only an explicit true makes the view visible. False or null leaves visibility as it was,
        // so callers must show non-logo views themselves.
        if (isLogo == true){
            view.visibility = View.VISIBLE
        }

        NTAdImageLoader.displayImage(
            it,
            view,
            activity,
            object : NTAdImageLoader.DisplayCallBack {
                override fun disPlaySuccess() {
                    // Both callbacks are optional, and a null callback simply drops that outcome.
                    onSuc?.invoke()
                }

                override fun disPlayFailed(err: String) {
                    onFail?.invoke(err)
                }

            })
    }

}
