/*
 * Validates a banner request, then converts the banner config into a bidding bean, runs its ad
 * configs through BidingExtKt.bidingGroup and bidingFilterAd, and hands the remaining groups to a
 * new PriceManager2 with the callback, the BannerParam and the container. showBannerAd stores
 * every argument in fields before it validates them, and readyLoad reads those fields, so
 * readyLoad depends on showBannerAd having run first. Failures after validation reach
 * BannerAdCallBack.onBannerAdError, and the no-ads case is also reported through ReportUtils.
 */
package com.valmevik.ntadsdk.biddingad.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.bean.BannerPriceParameters;
import com.valmevik.ntadsdk.bean.BidingAdBean;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * banner竞价
 **/
public class BiddingBannerManager{

    private Activity mActivity;
    private BannerParam mBannerParam;
    private ViewGroup mViewGroup;
    private List<List<BidingAdConfigsBean>> mAdList;
    private BannerAdConfigBean mBannerAdConfigBean;
    private BannerAdCallBack mBannerAdCallBack;

    private String mBannerPlaceId;


    /*-----加载配置 start------*/
    private float bannerAdWidth = 0; //广告宽度
    private float bannerAdHeight = 0; //广告高度
    private int adContainerWidth = 0; //广告容器宽度
    private String imageColor; //图片背景色
    private String textColor; //文字颜色
    /*-----加载配置 end------*/

    /**
     * 展示Banner广告
     */
    public void showBannerAd(Activity mActivity, String mBannerPlaceId,
                            BannerAdConfigBean mBannerAdConfigBean, BannerParam mBannerParam, ViewGroup mViewGroup,
                            BannerAdCallBack mBannerAdCallBack) {
        this.mActivity = mActivity;
        this.mBannerPlaceId = mBannerPlaceId;
        this.mBannerAdConfigBean = mBannerAdConfigBean;
        this.mBannerAdCallBack = mBannerAdCallBack;
        this.mBannerParam = mBannerParam;
        this.mViewGroup = mViewGroup;

        // The early returns below for an empty place ID, a null activity or a null config only
        // log; the callback receives no error for them.
        try {
            //发起广告位判断
            if (TextUtils.isEmpty(mBannerPlaceId)) {
                LogUtil.e("NTADSDK(Banner)===>未填写Banner广告位ID");
                return;
            }

            if (mActivity == null) {
                LogUtil.e("NTADSDK(Banner)===>activity为空");
                return;
            }

            if (this.mBannerAdConfigBean==null){
                LogUtil.e("NTADSDK(Banner)===>广告数据为空");
                return;
            }
            //加载配置(按配置发起请求)
            readyLoad();
        } catch (final Exception e) {
            // Any exception thrown while converting, filtering or constructing PriceManager2 lands
            // here and is forwarded as its message with the SDK tag in front.
            e.printStackTrace();
            mBannerAdCallBack.onBannerAdError("NTADSDK(Banner)===>" + e.getMessage());
        }
    }


    /**
     * 准备加载
     */
    private void readyLoad() {

        //竞价数据处理
        BidingAdBean bidingAdConfigsBeans = BidingExtKt.bannerBean2BiddingAdBean(this,mBannerAdConfigBean,mBannerPlaceId);

        // When the converted bean has no ad configs, readyLoad ends without calling the callback
        // or sending a report.
        if (bidingAdConfigsBeans.getAdConfigs()!=null){
            Map<String, List<BidingAdConfigsBean>> mapAds1 =BidingExtKt.bidingGroup(bidingAdConfigsBeans.getAdConfigs());
            Map<String, List<BidingAdConfigsBean>> mapAds2 =BidingExtKt.bidingFilterAd(mActivity, mBannerPlaceId, mapAds1);
            if (mapAds2.isEmpty()) {
                LogUtil.e("NTADSDK(Banner)===>拉取广告配置成功，但没有可展示的广告");
                mBannerAdCallBack.onBannerAdError("拉取广告配置成功，但没有可展示的广告");
                ReportUtils.reportAdFailed("", "", mBannerPlaceId, "9200", "9206", "没有数据", bidingAdConfigsBeans.getRequestId());
            } else {
                // Each inner list is one value of the filtered map, kept in the map's iteration
                // order.
                mAdList = new ArrayList<>(mapAds2.values());

                // Of the five trailing arguments only the BannerPriceParameters slot is filled,
                // and the preload flag is false.
                new PriceManager2(PriceManager2.Companion.getADPLACETYPE_BANNER(), mActivity, mAdList,
                        bidingAdConfigsBeans.getLowestPrice(),bidingAdConfigsBeans.getTimeout_list(),false,null,null,null,new BannerPriceParameters(mBannerAdCallBack,mBannerParam,mViewGroup),null);
            }
        }
    }

    public void adResume() {
    }

    public void destory() {
    }
}
