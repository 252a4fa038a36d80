package com.valmevik.ntadsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;

/**
 * 自家Banner轮播的一页：页面布局 nt_layout_banner_nt_image 的图片显示该广告的第一张素材，显示后记录展示
 */
public class NTBannerImageView extends Holder<BannerAdConfigBean.AdConfigsBean> {
    private final String bannerPlaceId;
    private final Context context;

    public NTBannerImageView(View itemView, String bannerPlaceId, BannerAdConfigBean bannerAdConfigBean, Context context) {
        super(itemView);
        this.bannerPlaceId = bannerPlaceId;
        this.context = context;
    }

    @Override
    public void updateUI(final BannerAdConfigBean.AdConfigsBean data) {
        NTAdImageLoader.displayImage(data.getAds().get(0).getSourceURL(), (ImageView) itemView, context, new NTAdImageLoader.DisplayCallBack() {
            @Override
            public void disPlaySuccess() {
                SharePerfenceUtils.setIsOnceDay(context, bannerPlaceId, data.getAdID());
                if (data.getShow_time() != 0) {
                    SharePerfenceUtils.getInstance(context).addShowAdTime(data.getAdID());
                }
            }

            @Override
            public void disPlayFailed(String message) {
                LogUtil.e("自家Banner广告:" + message);
            }
        });
    }
}
