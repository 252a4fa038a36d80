package com.valmevik.ntadsdk.helper;

import android.content.Context;

import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.bean.ImageAdConfigBean;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.bean.SplashAdConfigBean;
import com.valmevik.ntadsdk.bean.VideoAdConfigBean;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;

import java.util.List;

/**
 * 非竞价广告位的选择：在广告位的广告里选出下一个要请求的广告，没有可展示的返回 null
 * An ad is left out when it has reached its show cap (show_time, counted by
 * SharePerfenceUtils.addShowAdTime) or, when it shows only once a day, it was shown today on this
 * placement. Of the rest, an ad marked highestWeight comes first, else the one of greatest weight
 * (the first of equal ones). The choice is the same for the same list, so a manager's reload can
 * drop an ad the filter returned and ask again.
 */
public class AdFilterHelper {

    public static SplashAdConfigBean.AdConfigsBean getSplashFilteredAd(Context context, String placeId, SplashAdConfigBean bean) {
        return pick(context, placeId, bean == null ? null : bean.getAdConfigs(), SplashAdConfigBean.AdConfigsBean::getHighestWeight,
                SplashAdConfigBean.AdConfigsBean::getWeight, SplashAdConfigBean.AdConfigsBean::getOnlyOnceADay,
                SplashAdConfigBean.AdConfigsBean::getShow_time, SplashAdConfigBean.AdConfigsBean::getAdID);
    }

    public static ScreenAdConfigBean.AdConfigsBean getScreenFilteredAd(Context context, String placeId, ScreenAdConfigBean bean) {
        return pick(context, placeId, bean == null ? null : bean.getAdConfigs(), ScreenAdConfigBean.AdConfigsBean::getHighestWeight,
                ScreenAdConfigBean.AdConfigsBean::getWeight, ScreenAdConfigBean.AdConfigsBean::getOnlyOnceADay,
                ScreenAdConfigBean.AdConfigsBean::getShow_time, ScreenAdConfigBean.AdConfigsBean::getAdID);
    }

    public static VideoAdConfigBean.AdConfigsBean getVideoFilteredAd(Context context, String placeId, VideoAdConfigBean bean) {
        return pick(context, placeId, bean == null ? null : bean.getAdConfigs(), VideoAdConfigBean.AdConfigsBean::getHighestWeight,
                VideoAdConfigBean.AdConfigsBean::getWeight, VideoAdConfigBean.AdConfigsBean::getOnlyOnceADay,
                VideoAdConfigBean.AdConfigsBean::getShow_time, VideoAdConfigBean.AdConfigsBean::getAdID);
    }

    public static ImageAdConfigBean.AdConfigsBean getImageFilteredAd(Context context, String placeId, ImageAdConfigBean bean) {
        return pick(context, placeId, bean == null ? null : bean.getAdConfigs(), ImageAdConfigBean.AdConfigsBean::getHighestWeight,
                ImageAdConfigBean.AdConfigsBean::getWeight, ImageAdConfigBean.AdConfigsBean::getOnlyOnceADay,
                ImageAdConfigBean.AdConfigsBean::getShow_time, ImageAdConfigBean.AdConfigsBean::getAdID);
    }

    public static BannerAdConfigBean.AdConfigsBean getBannerFilteredAd(Context context, String placeId, BannerAdConfigBean bean) {
        return pick(context, placeId, bean == null ? null : bean.getAdConfigs(), BannerAdConfigBean.AdConfigsBean::getHighestWeight,
                BannerAdConfigBean.AdConfigsBean::getWeight, BannerAdConfigBean.AdConfigsBean::getOnlyOnceADay,
                BannerAdConfigBean.AdConfigsBean::getShow_time, BannerAdConfigBean.AdConfigsBean::getAdID);
    }

    private static <T> T pick(Context context, String placeId, List<T> ads, IntOf<T> highestWeight, IntOf<T> weight,
                              IntOf<T> onlyOnceADay, IntOf<T> showTime, TextOf<T> adId) {
        if (ads == null) {
            return null;
        }
        T best = null;
        for (T ad : ads) {
            if (ad == null
                    || (showTime.of(ad) != 0 && !SharePerfenceUtils.getInstance(context).getIsShowAd(adId.of(ad), showTime.of(ad)))
                    || (onlyOnceADay.of(ad) == 1 && SharePerfenceUtils.getIsShow(context, placeId, adId.of(ad)))) {
                continue;
            }
            if (highestWeight.of(ad) == 1) {
                return ad;
            }
            if (best == null || weight.of(ad) > weight.of(best)) {
                best = ad;
            }
        }
        return best;
    }

    private interface IntOf<T> {
        int of(T ad);
    }

    private interface TextOf<T> {
        String of(T ad);
    }
}
