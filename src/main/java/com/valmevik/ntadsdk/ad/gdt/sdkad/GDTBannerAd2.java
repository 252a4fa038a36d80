/*
 * Loads a banner through the com.qq.e UnifiedBannerView and passes its listener events on to the
 * BannerManagerAdCallBack supplied by the caller. showBannerAd builds the view, applies an
 * optional refresh interval and a download-confirm listener, and then starts loading. The loaded
 * view is not added to the container here. It is handed to the callback through onBannerAdShow.
 * The view is kept in a field so that adDestroy can release it later.
 */
package com.valmevik.ntadsdk.ad.gdt.sdkad;

import android.app.Activity;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.ad.gdt.utils.DownloadConfirmHelper;
import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseBannerAd;
import com.valmevik.ntadsdk.itr.manager.BannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GDTBannerAd2 extends BaseBannerAd {
    private final String TAG = "广点通sdk Banner2.0广告:";
    /**
     * Null until showBannerAd runs, which is why adDestroy checks it. The listener's onADReceive
     * reads this field, so the constructor result must be assigned before loadAD is called.
     */
    private UnifiedBannerView unifiedBannerView;

    @Override
    public void showBannerAd(Activity activity, boolean showCloseBtn, BannerParam size, int flushTime, final ViewGroup container, String slot_id, BannerAdConfigBean bannerAdConfigBean, final BannerAdConfigBean.AdConfigsBean adConfigsBean, final BannerManagerAdCallBack bannerAdCallBack) {
        try {
            unifiedBannerView = new UnifiedBannerView(activity, adConfigsBean.getPlacementID(), new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    LogUtil.e(TAG + error.getErrorMsg());
                    // The fixed "9300" is sent with the SDK's own error code and message, and the
                    // config bean tells the manager which placement failed.
                    bannerAdCallBack.onBannerAdError("9300", error.getErrorCode(), error.getErrorMsg(), adConfigsBean);
                }

                @Override
                public void onADReceive() {
                    // A positive eCPM is divided by 100 and sent as text, so 1250 becomes "12.5".
                    // Zero or less is sent as an empty string instead of a number.
                    if(unifiedBannerView.getECPM() > 0){
                        bannerAdCallBack.onBannerAdPreEcpm(String.valueOf(unifiedBannerView.getECPM() *1.0f / 100));
                    }else {
                        bannerAdCallBack.onBannerAdPreEcpm("");
                    }

                    // Success is reported before the view is handed over, so the callback always
                    // sees onBannerAdSuccess before onBannerAdShow.
                    bannerAdCallBack.onBannerAdSuccess();
                    bannerAdCallBack.onBannerAdShow(unifiedBannerView);
                }

                @Override
                public void onADExposure() {
                    bannerAdCallBack.onBannerAdExposure("");
                }

                @Override
                public void onADClosed() {
                    bannerAdCallBack.onBannerAdClose();
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClicked() {
                    bannerAdCallBack.onBannerAdClicked("","",false,false);
                }
            });
            // Only 0 or a value from 30 to 120 inclusive reaches setRefresh. For example, 15 or
            // 200 leaves setRefresh uncalled.
            if (flushTime == 0 || (flushTime >= 30 && flushTime <= 120)) {
                unifiedBannerView.setRefresh(flushTime);
            }

            // A shared download-confirm listener is attached only when direct download is turned
            // off, and always before loadAD.
            if (!NTAdManager.getDirectDownload()) {
                unifiedBannerView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
            unifiedBannerView.loadAD();
        } catch (Exception e) {
            // Any exception while building or loading is reported with the code 93003 and the
            // exception message, so the caller gets an error callback instead of a thrown
            // exception.
            LogUtil.e(TAG + e.getMessage());
            bannerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }


    @Override
    public void adDestroy() {
        if (unifiedBannerView != null) {
            unifiedBannerView.destroy();
        }
    }

    @Override
    public void adResume() {

    }
}
