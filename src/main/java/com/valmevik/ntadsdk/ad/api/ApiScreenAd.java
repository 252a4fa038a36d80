/*
 * Fetches one interstitial ad from an ad API and later renders it into a container supplied by the
 * caller. showScreenAd gathers app, device and screen fields into a map, serialises it to JSON,
 * encrypts it with AesUtils and posts it. The reply's data field is decrypted and parsed again,
 * and the first ad is kept in adInfosBean. showScreen then reads that stored ad: it downloads the
 * image, picks a layout from the image's shape, styles it by uiType, attaches it once the image
 * displays, fires exposure URLs, and wires click handling. Results go out through the
 * ScreenManagerAdImageLoadCallBack given to showScreenAd, with "9300" as the first argument and
 * 93001 or 93003 as the code.
 */
package com.valmevik.ntadsdk.ad.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.loopj.android.http.RequestParams;
import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BaseResponseBean;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.http.HttpUtils;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.http.ResponseCallBack;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.ui.NTAdWebActivity;
import com.valmevik.ntadsdk.utils.AesUtils;
import com.valmevik.ntadsdk.utils.AppInfoUtil;
import com.valmevik.ntadsdk.utils.DeviceUtil;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.MD5Tool;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiScreenAd extends BaseScreenAd {
    private final String TAG = "API 插屏广告:";
    /**
     * Views that get the click listener; built on the first showScreen call and reused on later
     * calls while it holds at least one view.
     */
    private List<View> mClickedViews;
    /**
     * Root of the inflated ad layout; set when the bitmap arrives and added to adContainer only
     * after the image has displayed.
     */
    View adView;
    private ViewGroup adContainer;
    /**
     * Set only when the vertical layout is inflated; the uiType styling below runs only while
     * mTvTitle is non-null.
     */
    private LinearLayout mLlAdContainer;
    private TextView mTvTitle;
    /**
     * Stored by showScreenAd so that the asynchronous HTTP callback and the later showScreen call
     * can reach the config and the result callback.
     */
    private ScreenAdConfigBean screenAdConfigBean;
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;
    private Activity activity;
    /**
     * Sent unchanged as the "adtype" request field.
     */
    private String adtype;
    /**
     * First element of the ads list from the last successful response; showScreen reads its image,
     * title, action, deeplink, landing page and report URLs.
     */
    private ApiResponseBean.Ad adInfosBean;

    /**
     * 构造函数
     *
     * @param adtype 广告类型
     */
    public ApiScreenAd(String adtype) {
        // Kept for the request map built in showScreenAd.
        this.adtype = adtype;
    }


    /**
     * 加载插屏广告
     *
     * @param activity                 上下文
     * @param adId                     插屏广告id
     * @param screenAdConfigBean
     * @param screenAdImageLoadCallBack 广告回调
     */
    @Override
    public void showScreenAd(final Activity activity, String adId, final ScreenAdConfigBean screenAdConfigBean, final ScreenAdConfigBean.AdConfigsBean adConfigsBean
            , ScreenParam screenParam, ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        // Any exception thrown while building or sending the request is caught below and reported
        // with code 93003 and the exception message.
        try {
            this.activity = activity;
            this.adConfigsBean = adConfigsBean;
            this.screenAdConfigBean = screenAdConfigBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            // The fields above are stored before this check; with a null or finishing activity the
            // method returns without calling the callback, so the caller gets no result.
            if (activity == null || activity.isFinishing()) {
                LogUtil.e("context为空");
                return;
            }
            // Milliseconds are sent as whole seconds through integer division, e.g. 12,345 ms
            // becomes 12.
            Long time = System.currentTimeMillis();
            Map<String, Object> m = new HashMap<>();
            m.put("time", time / 1000);
            m.put("system", "android");
            m.put("version", NTAdManager.getAppVersion());
            m.put("sdk_version", AppInfoUtil.getVersionName(activity));
            m.put("appkey", NTAdManager.getAppId());
            // Fixed at 0 on this platform.
            m.put("isIphoneX", 0);
            m.put("channel", NTAdManager.getAppChannel());
            // isNewUser is turned into 1 or 0; the same check is sent again under "is_new_fix".
            m.put("is_new", DeviceUtil.isNewUser(NTAdSDK.getAppContext(), System.currentTimeMillis()) ? 1 : 0);
            m.put("is_new_fix", DeviceUtil.isNewUser(NTAdSDK.getAppContext(), System.currentTimeMillis()) ? 1 : 0);
            m.put("device_token", DeviceUtil.getIDFA(NTAdSDK.getAppContext()));
            m.put("imei", DeviceUtil.getRealIMEI(NTAdSDK.getAppContext()));
            m.put("user_id", SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).getUserId());//用户的id
            m.put("pgn", activity.getPackageName());
            m.put("adtype", adtype);
            m.put("adid", adConfigsBean.getAdID());
            m.put("ct", DeviceUtil.getNetworkType(NTAdSDK.getAppContext()));
            m.put("ca", DeviceUtil.getConnectionTypeParam());
            m.put("devt", 1);//设备类型
            m.put("ot", 2);//设备手机系统标识
            m.put("ov", DeviceUtil.getSystemVersion());
            m.put("bd", DeviceUtil.getDeviceBrand());
            m.put("model", DeviceUtil.getDeviceModel());
            m.put("ua", DeviceUtil.getUserAgent());
            m.put("android_id", DeviceUtil.getAndroidID(NTAdSDK.getAppContext()));
            // MD5 of the same IMEI value that is sent raw under "imei".
            m.put("imei_md5", MD5Tool.encode(DeviceUtil.getRealIMEI(NTAdSDK.getAppContext())));
            m.put("oaid", DeviceUtil.getOaid(NTAdSDK.getAppContext()));
            // width and height come from getScreenWidth and getScreenHeight, while w and h come
            // from the separate "physics" size methods.
            m.put("width", ScreenUtils.getScreenWidth(NTAdSDK.getAppContext()));
            m.put("height", ScreenUtils.getScreenHeight(NTAdSDK.getAppContext()));
            m.put("w", ScreenUtils.getScreenPhysicsWidth(NTAdSDK.getAppContext()));
            m.put("h", ScreenUtils.getScreenPhysicsHeight(NTAdSDK.getAppContext()));
            m.put("ppi", ScreenUtils.getScreenPPI(NTAdSDK.getAppContext()));
            // Version fields for the other ad SDKs, as NTAdManager reports them.
            m.put("baidu_version", NTAdManager.getBaiduSdkVersion());
            m.put("csj_version", NTAdManager.getCSJSdkVersion());
            m.put("csjssp_version", NTAdManager.getCsjsspSdkVersion());
            m.put("gdt_version", NTAdManager.getGDTSdkVersion());
            m.put("ks_version", NTAdManager.getKSSdkVersion());
            m.put("system_version", DeviceUtil.getSystemVersion());//操作系统版本
            m.put("topon_version", NTAdManager.getTOPONSdkVersion());
            // The whole map travels as one AES-encrypted JSON string in the single "code"
            // parameter.
            String data = JSON.toJSONString(m);
            RequestParams params = new RequestParams();
            params.put("code", AesUtils.encrypt(data));

            // The reply is handled asynchronously in the ResponseCallBack below, which uses the
            // adConfigsBean and callback captured from this call.
            HttpUtils.postRequest(stubs.ServerSetting.url("http://ads.example//api/Adlist/getThAd"), params, 5000, new ResponseCallBack() {

                @Override
                public void onSucess(String result) {
                    // Every no-ad path gives 93001 "没有广告": empty body, code other than 1, empty
                    // decrypted text, null bean, null or empty ads list, or null first ad. Parse
                    // or decrypt exceptions give 93003. E.g. a body with code 1 whose decrypted
                    // ads list is [] ends at the else branch with 93001.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            BaseResponseBean baseResponseBean = JSON.parseObject(result, BaseResponseBean.class);
                            // Code 1 marks success; its data field is a second AES ciphertext that
                            // holds the ad list.
                            if (baseResponseBean.getCode() == 1) {
                                String apiDecrypt = AesUtils.decrypt(baseResponseBean.getData());
                                if (!TextUtils.isEmpty(apiDecrypt)) {
                                    try {
                                        ApiResponseBean bean = JSON.parseObject(apiDecrypt, ApiResponseBean.class);
                                        if (bean != null) {
                                            List<ApiResponseBean.Ad> ads = bean.getAds();
                                            if (ads != null && ads.size() > 0) {
                                                // Only the first ad is used; any further ads in the
                                                // list are ignored.
                                                adInfosBean = ads.get(0);
                                                if (adInfosBean != null) {
                                                    // Reported as success once ad data is present; the
                                                    // image has not been downloaded yet.
                                                    screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                                                } else {
                                                    LogUtil.e("API 插屏广告:没有广告");
                                                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                                                }
                                            } else {
                                                LogUtil.e("API 插屏广告:没有广告");
                                                screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                                            }
                                        } else {
                                            LogUtil.e("API 插屏广告:没有广告");
                                            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        LogUtil.e("API 插屏广告:" + e.getMessage());
                                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
                                    }

                                } else {
                                    LogUtil.e("API 插屏广告:没有广告");
                                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                                }
                            } else {
                                LogUtil.e("API 插屏广告:没有广告");
                                screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("API 插屏广告:" + e.getMessage());
                            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
                        }
                    } else {
                        LogUtil.e("API 插屏广告:没有广告");
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                    }
                }

                @Override
                public void onError(String error) {
                    // Request failures are reported with code 93001 and the error text as the
                    // message.
                    LogUtil.e("API 插屏广告:" + error);
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, error, adConfigsBean);
                }
            });

        } catch (Exception e) {
            LogUtil.e("API 插屏广告:" + e.getMessage());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    /**
     * 展示插屏广告
     */
    @Override
    public void showScreen(final Activity activity, NTInterstitialAdViewNoWeb web) {
        // If the container is null, the ad view is built but never attached, because
        // disPlaySuccess checks it.
        adContainer = web.getScreenAdContainer();
        // Requires adInfosBean from an earlier successful showScreenAd. Glide loads the bitmap
        // here only to compare its sides; the image is shown later through NTAdImageLoader.
        Glide.with(activity).asBitmap().load(this.adInfosBean.getImgUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Wider than tall picks the horizontal layout; square or taller picks the vertical
                // one, e.g. 600x400 is horizontal and 400x400 is vertical.
                if (resource.getWidth() > resource.getHeight()) {
                    adView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
                } else {
                    adView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);
                    // The vertical layout shows the ad title and hides the icon view.
                    ImageView ivIcon = (ImageView) adView.findViewById(R.id.iv_icon);
                    mLlAdContainer = (LinearLayout) adView.findViewById(R.id.ll_ad_screen_container);
                    mTvTitle = (TextView) adView.findViewById(R.id.tv_screen_title);
                    mTvTitle.setText(adInfosBean.getTitle());
                    ivIcon.setVisibility(View.GONE);
                }
                FrameLayout llScreenImage = (FrameLayout) adView.findViewById(R.id.ll_screen_image);
                ImageView ivIconAd = (ImageView) adView.findViewById(R.id.iv_tt_logo);
                TextView tvDesc = (TextView) adView.findViewById(R.id.tv_screen_desc);
                TextView tvCheck = (TextView) adView.findViewById(R.id.tv_screen_check);
                // The ad tag is shown only when ad_tag_close is 0; for any other value the view
                // keeps its layout default.
                if (adConfigsBean.getAd_tag_close() == 0) {
                    ivIconAd.setVisibility(View.VISIBLE);
                    ivIconAd.setImageResource(R.drawable.nt_ad_icon_sign);
                }
                // uiType 1 to 3 picks a color theme for title, background, button and description;
                // any other value keeps the layout defaults. Only case 1 also sets the check
                // button's text color.
                switch (adConfigsBean.getUiType()) {
                    case 1:
                        if (mTvTitle != null) {
                            mTvTitle.setTextColor(activity.getResources().getColor(R.color.nt_color_5D51B0));
                            mLlAdContainer.setBackgroundResource(R.drawable.nt_ad_screen_bg01);
                            tvCheck.setBackgroundResource(R.drawable.nt_ad_btn_bg_white);
                            tvCheck.setTextColor(activity.getResources().getColor(R.color.nt_color_5D51B0));
                            tvDesc.setTextColor(activity.getResources().getColor(R.color.nt_color_5D51B0));
                        }
                        break;
                    case 2:
                        if (mTvTitle != null) {
                            mTvTitle.setTextColor(activity.getResources().getColor(R.color.nt_color_EA3661));
                            mLlAdContainer.setBackgroundResource(R.drawable.nt_ad_screen_bg02);
                            tvCheck.setBackgroundResource(R.drawable.nt_ad_btn_bg02);
                            tvDesc.setTextColor(activity.getResources().getColor(R.color.nt_color_EA3661));
                        }
                        break;
                    case 3:
                        if (mTvTitle != null) {
                            mTvTitle.setTextColor(activity.getResources().getColor(R.color.nt_color_E76825));
                            mLlAdContainer.setBackgroundResource(R.drawable.nt_ad_screen_bg03);
                            tvCheck.setBackgroundResource(R.drawable.nt_ad_btn_bg03);
                            tvDesc.setTextColor(activity.getResources().getColor(R.color.nt_color_E76825));
                        }
                        break;
                }
                // A new ImageView fills the image frame, and FIT_XY stretches the picture to it
                // without keeping the aspect ratio.
                ImageView ivImage = new ImageView(activity);
                ivImage.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                llScreenImage.addView(ivImage);
                // On success the container's children are replaced by adView, then the success and
                // exposure callbacks fire, and each exposure URL is reported in list order.
                NTAdImageLoader.displayImage(ApiScreenAd.this.adInfosBean.getImgUrl(), ivImage, activity, new NTAdImageLoader.DisplayCallBack() {
                    @Override
                    public void disPlaySuccess() {
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                            screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                            screenAdImageLoadCallBack.onScreenImageAdExposure("");
                            if(ApiScreenAd.this.adInfosBean.getExposureUrl()!=null && ApiScreenAd.this.adInfosBean.getExposureUrl().size()>0){
                                for (String url:ApiScreenAd.this.adInfosBean.getExposureUrl()) {
                                    LogUtil.e("API展示上报链接："+url);
                                    ReportUtils.reportGetApiAdSuccess(url);
                                }
                            }
                        }
                    }

                    @Override
                    public void disPlayFailed(String errorMsg) {
                        // Display failure is reported with code 93001 and the loader's message.
                        LogUtil.e("API 插屏广告:" + errorMsg);
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, errorMsg, adConfigsBean);
                    }
                });
                // When guideIsReal is 1 only the check button is clickable; otherwise the whole ad
                // view is.
                if (mClickedViews == null || mClickedViews.size() == 0) {
                    mClickedViews = new ArrayList<>();
                    if (screenAdConfigBean.getGuideIsReal() == 1) {
                        mClickedViews.add(tvCheck);
                    } else {
                        mClickedViews.add(adView);
                    }

                }
                // Listeners are set on each call, so each view keeps the one from the latest
                // showScreen.
                for (View view : mClickedViews) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Action 4 with a non-empty deeplink opens the URI with ACTION_VIEW in
                            // a new task. If starting it throws, e.g. when no app handles the URI,
                            // the landing page opens in NTAdWebActivity under the "url" extra
                            // instead.
                            if (ApiScreenAd.this.adInfosBean.getAction() == 4 && !TextUtils.isEmpty(ApiScreenAd.this.adInfosBean.getDeeplink())) {
                                try {
                                    Uri uri = Uri.parse(ApiScreenAd.this.adInfosBean.getDeeplink());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(activity, NTAdWebActivity.class);
                                    intent.putExtra("url", ApiScreenAd.this.adInfosBean.getLandingPage());
                                    activity.startActivity(intent);
                                }
                            } else {
                                // Any other action opens the landing page directly in
                                // NTAdWebActivity.
                                Intent intent = new Intent(activity, NTAdWebActivity.class);
                                intent.putExtra("url", ApiScreenAd.this.adInfosBean.getLandingPage());
                                activity.startActivity(intent);
                            }
                            // Click URLs are sent through the same ReportUtils method as the
                            // exposure URLs, after the page or deeplink has been started.
                            if(ApiScreenAd.this.adInfosBean.getClickUrl()!=null && ApiScreenAd.this.adInfosBean.getClickUrl().size()>0){
                                for (String url:ApiScreenAd.this.adInfosBean.getClickUrl()) {
                                    LogUtil.e("API点击上报链接："+url);
                                    ReportUtils.reportGetApiAdSuccess(url);
                                }
                            }

                            // The click callback passes empty strings and false flags.
                            screenAdImageLoadCallBack.onScreenImageClicked("","",false,false);
                        }
                    });
                }
            }
        });
    }

    /**
     * 释放资源
     */
    @Override
    public void destroy() {

    }
}
