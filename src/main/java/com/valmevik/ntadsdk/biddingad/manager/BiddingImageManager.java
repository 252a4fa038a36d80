/*
 * Validates an image-ad request, then readyLoad converts the ImageAdConfigBean into a bidding
 * bean, groups and filters its ad configs through BidingExtKt, and gives the remaining groups to a
 * new PriceManager2 with an ImagePriceParameters built from the callback, the ImageParam and the
 * container. showImageAd stores all arguments in fields before checking the place ID, context and
 * config, and readyLoad reads those fields. Errors after validation go to
 * ImageAdCallBack.onImageAdError, and an empty filter result is also reported through ReportUtils.
 */
package com.valmevik.ntadsdk.biddingad.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.bean.BidingAdBean;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.bean.ImageAdConfigBean;
import com.valmevik.ntadsdk.bean.ImagePriceParameters;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.ImageAdCallBack;
import com.valmevik.ntadsdk.itr.param.ImageParam;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Image竞价
 **/
public class BiddingImageManager {

    /**
     * Typed as Context, but readyLoad casts it to Activity, so callers must pass an Activity.
     */
    private Context mActivity;
    private ImageParam mImageParam;
    private ViewGroup mViewGroup;
    private List<List<BidingAdConfigsBean>> mAdList;
    private ImageAdConfigBean mImageAdConfigBean;
    private ImageAdCallBack mImageAdCallBack;
    private String mImagePlaceId;

    /*-----加载配置 start------*/
    private float ImageAdWidth = 0; //广告宽度
    private float ImageAdHeight = 0; //广告高度
    private int adContainerWidth = 0; //广告容器宽度
    private String imageColor; //图片背景色
    private String textColor; //文字颜色
    /*-----加载配置 end------*/

    /**
     * 展示Image广告
     */
    public void showImageAd(Context mActivity, String mImagePlaceId,
                            ImageAdConfigBean mImageAdConfigBean, ImageParam mImageParam, ViewGroup mViewGroup,
                            ImageAdCallBack mImageAdCallBack) {
        this.mActivity = mActivity;
        this.mImagePlaceId = mImagePlaceId;
        this.mImageAdConfigBean = mImageAdConfigBean;
        this.mImageAdCallBack = mImageAdCallBack;
        this.mImageParam = mImageParam;
        this.mViewGroup = mViewGroup;
        // The validation failures below only log and return; the callback hears nothing about
        // them.
        try {
            //发起广告位判断
            if (TextUtils.isEmpty(mImagePlaceId)) {
                LogUtil.e("NTADSDK(Image)===>未填写Image广告位ID");
                return;
            }

            if (mActivity == null) {
                LogUtil.e("NTADSDK(Image)===>activity为空");
                return;
            }

            if (this.mImageAdConfigBean==null){
                LogUtil.e("NTADSDK(Image)===>广告数据为空");
                return;
            }

            //加载配置(按配置发起请求)
            readyLoad();
        } catch (final Exception e) {
            // Also catches exceptions from readyLoad, including a ClassCastException when the
            // context is not an Activity, and reports them through onImageAdError.
            e.printStackTrace();
            mImageAdCallBack.onImageAdError("NTADSDK(Image)===>" + e.getMessage());
        }
    }


    /**
     * 准备加载
     */
    private void readyLoad() {

        //竞价数据处理
        BidingAdBean bidingAdConfigsBeans = BidingExtKt.imageBean2BiddingAdBean(this,mImageAdConfigBean,mImagePlaceId);

        // A bean with null ad configs ends the load with no callback and no report.
        if (bidingAdConfigsBeans.getAdConfigs()!=null){
            Map<String, List<BidingAdConfigsBean>> mapAds1 =BidingExtKt.bidingGroup(bidingAdConfigsBeans.getAdConfigs());
            Map<String, List<BidingAdConfigsBean>> mapAds2 =BidingExtKt.bidingFilterAd(mActivity, mImagePlaceId, mapAds1);
            if (mapAds2.isEmpty()) {
                LogUtil.e("NTADSDK(Image)===>拉取广告配置成功，但没有可展示的广告");
                mImageAdCallBack.onImageAdError("拉取广告配置成功，但没有可展示的广告");
                ReportUtils.reportAdFailed("", "", mImagePlaceId, "9200", "9206", "没有数据", bidingAdConfigsBeans.getRequestId());
            } else {
                // One inner list per entry of the filtered map, in the map's iteration order.
                mAdList = new ArrayList<>(mapAds2.values());

                // ImagePriceParameters goes in the last of the five trailing slots, the other four
                // are null, and preload is false.
                new PriceManager2(PriceManager2.Companion.getADPLACETYPE_IMAGE(), (Activity) mActivity, mAdList,
                        bidingAdConfigsBeans.getLowestPrice(),bidingAdConfigsBeans.getTimeout_list(),false,null,null,null,null,new ImagePriceParameters(mImageAdCallBack,mImageParam,mViewGroup));
            }
        }

    }

    public void adResume() {
    }

    public void destory() {
    }
}
