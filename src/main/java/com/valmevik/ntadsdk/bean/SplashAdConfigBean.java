/*
 * Holds splash ad configuration as Serializable beans. The outer bean carries cache flags, a
 * timeout list, a request id, a floor price and timing options such as load type, show time,
 * timeout and concurrency, and owns a list of AdConfigsBean entries, one per ad source. The
 * entries carry some logic: they parse loadPrice, price_limit and price_avg from text into numbers
 * and order themselves by weight through compareTo. Each entry can also hold a BaseBiddingSplashAd
 * instance set through its setter. Outer getters return fields as stored, except three string
 * getters that turn null into an empty string. Lists are kept and returned by reference.
 */
package com.valmevik.ntadsdk.bean;

import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd;

import java.io.Serializable;
import java.util.List;

/**
 * Setters take any value unchecked. The int options default to 0 when unset; for example,
 * timeoutTime reads as 0 if the setter was never called.
 */
public class SplashAdConfigBean implements Serializable {

    /**
     * No null case; reads 0 unless set.
     */
    private int is_cache;
    // 是否打开缓存池 0 1
    private int is_cache_open;
    // 是否开启缓存池对比 0 1
    private int is_cache_compare;

    /**
     * Can be null; only getTimeout_list hides that.
     */
    private String timeout_list;
    // 接口课返回的request_id(策略id):uuid
    private String requestId;
    // 兜底渠道出价（DSP出价和此价格对比，取竞争力价格）
    private String bidding_lowest_price;

    //1预请求2实时请求
    private int loadType;

    // 核心配置展示时长
    private int showTime;
    //超时时间0为不超时
    private int timeoutTime;
    // 重新展示时间
    private int reShowTime;
    //轮番展示时长（true轮番，false第一个广告展示结束后再展示第二个)
    private int carouselButton;
    //并发数量
    private int concurrency;
    //引导页样式,0不显示,1~10样式编号
    private int guideStyle;
    //是否真实跳转,0不跳转,1跳转
    private int guideIsReal;

    /**
     * Null until setAdConfigs is called. The list is stored by reference, and sorting it with
     * Collections.sort uses AdConfigsBean.compareTo.
     */
    private List<AdConfigsBean> adConfigs;

    public int getIs_cache() {
        return is_cache;
    }

    public void setIs_cache(int is_cache) {
        this.is_cache = is_cache;
    }

    public int getIs_cache_open() {
        return is_cache_open;
    }

    public void setIs_cache_open(int is_cache_open) {
        this.is_cache_open = is_cache_open;
    }

    public int getIs_cache_compare() {
        return is_cache_compare;
    }

    public void setIs_cache_compare(int is_cache_compare) {
        this.is_cache_compare = is_cache_compare;
    }

    /**
     * Description : 超时渠道id（逗号分隔）
     */
    public String getTimeout_list() {
        // Null becomes "", so a stored "" and an unset value read the same.
        return timeout_list == null ? "" : timeout_list;
    }

    public void setTimeout_list(String timeout_list) {
        this.timeout_list = timeout_list;
    }

    /**
     * Description : 接口课返回的request_id
     */
    public String getRequestId() {
        // Same null-to-empty rule: an unset request id reads as "".
        return requestId == null ? "" : requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Description : 兜底渠道出价
     */
    public String getBidding_lowest_price() {
        // Text, not a number. Null reads as "", and any numeric conversion is left to the caller.
        return bidding_lowest_price == null ? "" : bidding_lowest_price;
    }

    public void setBidding_lowest_price(String bidding_lowest_price) {
        this.bidding_lowest_price = bidding_lowest_price;
    }

    public int getLoadType() {
        // Returned raw. No check limits it to the two values listed for it, so any int set here
        // comes back.
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getTimeoutTime() {
        // Plain int with no unit conversion; reads 0 when unset.
        return timeoutTime;
    }

    public void setTimeoutTime(int timeoutTime) {
        this.timeoutTime = timeoutTime;
    }

    public int getReShowTime() {
        return reShowTime;
    }

    public void setReShowTime(int reShowTime) {
        this.reShowTime = reShowTime;
    }

    public List<AdConfigsBean> getAdConfigs() {
        // Returns the stored list itself, or null; no copy is made.
        return adConfigs;
    }

    public void setAdConfigs(List<AdConfigsBean> adConfigs) {
        this.adConfigs = adConfigs;
    }

    public int getGuideStyle() {
        return guideStyle;
    }

    public void setGuideStyle(int guideStyle) {
        this.guideStyle = guideStyle;
    }

    public int getGuideIsReal() {
        return guideIsReal;
    }

    public void setGuideIsReal(int guideIsReal) {
        this.guideIsReal = guideIsReal;
    }

    public int getConcurrency() {
        return concurrency;
    }

    public void setConcurrency(int concurrency) {
        this.concurrency = concurrency;
    }

    public int getCarouselButton() {
        // Stored as an int, not a boolean; the getter returns it unchanged.
        return carouselButton;
    }

    public void setCarouselButton(int carouselButton) {
        this.carouselButton = carouselButton;
    }

    /**
     * One ad source entry. It is Comparable on weight alone, so Collections.sort on a list of
     * these puts the lowest weight first. It also holds prices as text with numeric helpers, plus
     * an optional BaseBiddingSplashAd instance.
     */
    public static class AdConfigsBean implements Serializable,Comparable<AdConfigsBean>{
        // 广告源平台类型
        private int adType;
        // 广告源平台appId
        private String appKey;
        // 广告源平台广告位id
        private String placementID;
        // 广告源平台广告位id的id，方便后台看、客户端看不到
        private String adID;
        // 当前广告源最高加权cpm
        private int highestWeight;
        // 加权值 (可能是cpm为单位)
        private int weight;
        // 动态出价 0：否 1：是
        private int is_bidding;
        // 动态出价
        private String price_group;
        // 点击率计分 (move ctr)
        private int mistakeCTR;
        // 一天只展示1次
        private int onlyOnceADay;
        // 布局类型  0：白底 1：暖男狗狗 2：萌娃宝贝
        private int uiType;
        // 布局大小自动调节  0：默认 1：自动
        private int isFullScreen;
        // 底部高度
        private int sloganHeight;

        // 广告展示多少秒，后台不会下发
        private int show_time;
        private String imageURL;
        private String clickedURL;
        // 打开adweb时是否使用系统浏览器 默认：0
        private int openURLInSystemBrowser;
        /**
         * A list of strings held by reference; it stays null until set.
         */
        private List<String> cacheImageURLs;
        // 是否竞价 0不，1是
        private int is_deal;
        // 前端计算，取之前平均值，首次请求为price_limit初始值
        private String price_limit;
        // 前端计算,每次上报进行计算，参与价格平均值(应不区分adType应该所有源价格平均计算）
        private String price_avg;
        // 全局配置id，adType为9，后台随机生成的唯一id
        private String placement_id_oth;
        // 引导页关闭模式，1：上下滑动，滑动距离：引导页高度一半
        private int guide_not_show;
        // ad_tag_close 是否显示广告标 0 显示 1 不显示
        private int ad_tag_close;
        // 竞价成功后控制市场竞价
        private String loadPrice;
        // 广告平台
        private BaseBiddingSplashAd baseBiddingSplashAd;

        public int getIs_bidding() {
            return is_bidding;
        }

        public void setIs_bidding(int is_bidding) {
            this.is_bidding = is_bidding;
        }

        /**
         * Returns whatever instance was attached with setBaseBiddingSplashAd, or null.
         */
        public BaseBiddingSplashAd getBaseBiddingSplashAd() {
            return baseBiddingSplashAd;
        }

        public void setBaseBiddingSplashAd(BaseBiddingSplashAd baseBiddingSplashAd) {
            this.baseBiddingSplashAd = baseBiddingSplashAd;
        }

        /**
         * Null or empty gives 0. Any other text goes through Float.parseFloat unguarded, so
         * non-numeric text throws NumberFormatException to the caller, unlike getPriceLimitFloat.
         * For example, "3.5" gives 3.5f.
         */
        public float getLoadPrice() {
            return loadPrice == null || loadPrice.isEmpty() ? 0 : Float.parseFloat(loadPrice);
        }

        public void setLoadPrice(String loadPrice) {
            this.loadPrice = loadPrice;
        }

        public String getPrice_group() {
            // Returned raw, so null is possible; the screen and video entries turn null into ""
            // instead.
            return price_group;
        }

        public void setPrice_group(String price_group) {
            this.price_group = price_group;
        }

        public String getPlacement_id_oth() {
            return placement_id_oth;
        }

        public void setPlacement_id_oth(String placement_id_oth) {
            this.placement_id_oth = placement_id_oth;
        }

        public int getGuide_not_show() {
            return guide_not_show;
        }

        public void setGuide_not_show(int guide_not_show) {
            this.guide_not_show = guide_not_show;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getPlacementID() {
            return placementID;
        }

        public void setPlacementID(String placementID) {
            this.placementID = placementID;
        }

        public String getAdID() {
            return adID;
        }

        public void setAdID(String adID) {
            this.adID = adID;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getUiType() {
            return uiType;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
        }

        public int getIsFullScreen() {
            return isFullScreen;
        }

        public void setIsFullScreen(int isFullScreen) {
            this.isFullScreen = isFullScreen;
        }

        public int getSloganHeight() {
            return sloganHeight;
        }

        public void setSloganHeight(int sloganHeight) {
            this.sloganHeight = sloganHeight;
        }

        public int getHighestWeight() {
            return highestWeight;
        }

        public void setHighestWeight(int highestWeight) {
            this.highestWeight = highestWeight;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getMistakeCTR() {
            return mistakeCTR;
        }

        public void setMistakeCTR(int mistakeCTR) {
            this.mistakeCTR = mistakeCTR;
        }

        public int getOnlyOnceADay() {
            return onlyOnceADay;
        }

        public void setOnlyOnceADay(int onlyOnceADay) {
            this.onlyOnceADay = onlyOnceADay;
        }

        public int getIs_deal() {
            return is_deal;
        }

        public void setIs_deal(int is_deal) {
            this.is_deal = is_deal;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public String getClickedURL() {
            return clickedURL;
        }

        public void setClickedURL(String clickedURL) {
            this.clickedURL = clickedURL;
        }

        public int getOpenURLInSystemBrowser() {
            return openURLInSystemBrowser;
        }

        public void setOpenURLInSystemBrowser(int openURLInSystemBrowser) {
            this.openURLInSystemBrowser = openURLInSystemBrowser;
        }

        public List<String> getCacheImageURLs() {
            return cacheImageURLs;
        }

        public void setCacheImageURLs(List<String> cacheImageURLs) {
            this.cacheImageURLs = cacheImageURLs;
        }

        public String getPrice_limit() {
            return price_limit;
        }

        /**
         * Parses price_limit and falls back to 0.0f on any exception, so null, empty or
         * non-numeric text all give 0.0f. The parser trims surrounding spaces, so " 12.5 " gives
         * 12.5f.
         */
        public float getPriceLimitFloat() {
            try {
                // Float.valueOf yields a boxed Float, which is unboxed to the float return type.
                return Float.valueOf(getPrice_limit());
            } catch (Exception e) {
                // A price of 0.0f therefore cannot be told apart from a missing or unreadable one.
                return 0.0f;
            }
        }

        public void setPrice_limit(String price_limit) {
            this.price_limit = price_limit;
        }

        public String getPrice_avg() {
            return price_avg;
        }

        /**
         * Uses the same parsing and fallback as getPriceLimitFloat but returns a boxed Float. The
         * fallback 0.0f is boxed too, so the result is never null.
         */
        public Float getPriceAvgFloat() {
            try {
                return Float.valueOf(getPrice_avg());
            } catch (Exception e) {
                return 0.0f;
            }
        }

        public void setPrice_avg(String price_avg) {
            this.price_avg = price_avg;
        }

        public int getAd_tag_close() {
            return ad_tag_close;
        }

        public void setAd_tag_close(int ad_tag_close) {
            this.ad_tag_close = ad_tag_close;
        }

        /**
         * Orders entries by ascending weight. With weights 30 and 50, the entry weighing 30
         * compares negative and sorts first. Equal weights compare as 0, and because
         * Collections.sort is stable, such entries keep their input order.
         */
        @Override
        public int compareTo(AdConfigsBean o) {
            // Integer.compare avoids the overflow that subtracting weights could cause at extreme
            // values. A null argument throws NullPointerException at o.getWeight().
            return Integer.compare(this.weight, o.getWeight());
        }
    }

}
