package com.valmevik.ntadsdk.biddingad.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.bean.BaseResponseBean;
import com.valmevik.ntadsdk.bean.GroupAdConfigBean;
import com.valmevik.ntadsdk.bean.ImageAdConfigBean;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.bean.SplashAdConfigBean;
import com.valmevik.ntadsdk.bean.VideoAdConfigBean;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.http.ResponseCallBack;
import com.valmevik.ntadsdk.itr.AdConfigCallBack;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.GroupAdCallBack;
import com.valmevik.ntadsdk.itr.ImageAdCallBack;
import com.valmevik.ntadsdk.itr.ScreenAdCallBack;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;
import com.valmevik.ntadsdk.utils.AesUtils;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：广告位配置
 * Fetches a placement's configuration from the SDK's server (form field "code" = AesUtils-encoded
 * JSON, answer {"code":1,"data":encoded configuration}) and hands the bean to the AdConfigCallBack
 * on the main thread, with whether the placement bids (bidding_lowest_price above 0, the rule the
 * screen manager applies) and the server's answer code. Failures go to the caller's callback.
 */
public class AdConfigManager {

    public static void getSplashAdConfig(String placeId, final SplashAdCallBack callBack, final AdConfigCallBack configCallBack) {
        request(placeId, SplashAdConfigBean.class, callBack::onAdError, (bean, json, code) ->
                configCallBack.getSplashAdConfigSucceed(bean, isBidding(bean.getBidding_lowest_price()), code));
    }

    public static void getScreenAdConfig(String placeId, final ScreenAdCallBack callBack, final AdConfigCallBack configCallBack) {
        request(placeId, ScreenAdConfigBean.class, callBack::onScreenAdError, (bean, json, code) ->
                configCallBack.getScreenAdConfigSucceed(bean, isBidding(bean.getBidding_lowest_price()), code));
    }

    public static void getVideoAdConfig(String placeId, final VideoAdCallBack callBack, final AdConfigCallBack configCallBack) {
        request(placeId, VideoAdConfigBean.class, callBack::onVideoAdError, (bean, json, code) ->
                configCallBack.getVideoAdConfigSucceed(bean, isBidding(bean.getBidding_lowest_price()), code));
    }

    public static void getBannerAdConfig(String placeId, final BannerAdCallBack callBack, final AdConfigCallBack configCallBack) {
        request(placeId, BannerAdConfigBean.class, callBack::onBannerAdError, (bean, json, code) ->
                configCallBack.getBannerAdConfigSucceed(bean, isBidding(bean.getBidding_lowest_price()), code));
    }

    public static void getImageAdConfig(String placeId, final ImageAdCallBack callBack, final AdConfigCallBack configCallBack) {
        request(placeId, ImageAdConfigBean.class, callBack::onImageAdError, (bean, json, code) ->
                configCallBack.getImageAdConfigSucceed(bean, isBidding(bean.getBidding_lowest_price()), code));
    }

    /** The group callback receives the configuration's JSON text as well. */
    public static void getGroupAdConfig(String placeId, final GroupAdCallBack callBack, final AdConfigCallBack configCallBack) {
        request(placeId, GroupAdConfigBean.class, callBack::onGroupAdError, (bean, json, code) ->
                configCallBack.getGroupAdConfigSucceed(bean, json, code));
    }

    private static boolean isBidding(String lowestPrice) {
        return !TextUtils.isEmpty(lowestPrice) && Float.parseFloat(lowestPrice) > 0;
    }

    private interface ErrorCallBack {
        void onError(String message);
    }

    private interface ConfigCallBack<T> {
        void onConfig(T bean, String json, int code);
    }

    private static <T> void request(final String placeId, final Class<T> type, final ErrorCallBack errorCallBack,
                                    final ConfigCallBack<T> configCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("place_id", placeId);
        ReportUtils.postToSdkServer(stubs.ServerSetting.url("https://adsys.example/v1/configure/ad"), map, new ResponseCallBack() {
            @Override
            public void onSucess(String result) {
                String json;
                T bean;
                int code;
                try {
                    BaseResponseBean response = JSON.parseObject(result, BaseResponseBean.class);
                    code = response.getCode();
                    json = code == 1 ? AesUtils.decrypt(response.getData()) : "";
                    bean = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, type);
                } catch (Exception e) {
                    LogUtil.e("NTADSDK===>广告配置解析失败 " + placeId + ": " + e.getMessage());
                    errorCallBack.onError("广告配置解析失败");
                    return;
                }
                if (bean == null) {
                    LogUtil.e("NTADSDK===>没有广告配置 " + placeId);
                    errorCallBack.onError("没有广告配置");
                    return;
                }
                configCallBack.onConfig(bean, json, code);
            }

            @Override
            public void onError(String error) {
                LogUtil.e("NTADSDK===>拉取广告配置失败 " + placeId + ": " + error);
                errorCallBack.onError("拉取广告配置失败:" + error);
            }
        });
    }
}
