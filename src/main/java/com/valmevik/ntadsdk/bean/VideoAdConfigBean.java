/*
 * Holds video ad configuration as Serializable beans. The outer bean carries a timeout list, a
 * request id, a floor price and a list of AdConfigsBean entries, one per ad source. Entries hold
 * placement data, weights, display options and text prices, plus an optional BaseBiddingVideoAd
 * instance set through its setter. The only derived values come from the null-to-empty string
 * getters and getLoadPrice, which parses loadPrice. Everything else is returned as stored, and
 * lists are kept by reference.
 */
package com.valmevik.ntadsdk.bean;

import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd;

import java.io.Serializable;
import java.util.List;

/**
 * Has no cache or display options, unlike the screen and splash beans; it holds only the three
 * string fields and the entry list.
 */
public class VideoAdConfigBean implements Serializable {

    /**
     * Can be null; getTimeout_list reports that as an empty string.
     */
    private String timeout_list;
    // 接口课返回的request_id(策略id):uuid
    private String requestId;
    // 兜底渠道出价（DSP出价和此价格对比，取竞争力价格）
    private String bidding_lowest_price;

    /**
     * Null until setAdConfigs is called; the list is stored and returned without copying.
     */
    private List<AdConfigsBean> adConfigs;

    /**
     * Description : 超时渠道id（逗号分隔）
     */
    public String getTimeout_list() {
        // Null becomes "". A stored "" reads the same, so unset and empty values look identical to
        // callers.
        return timeout_list == null ? "" : timeout_list;
    }

    public void setTimeout_list(String timeout_list) {
        this.timeout_list = timeout_list;
    }

    /**
     * Description : 接口课返回的request_id
     */
    public String getRequestId() {
        // Same null-to-empty rule for the request id.
        return requestId == null ? "" : requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Description : 兜底渠道出价
     */
    public String getBidding_lowest_price() {
        // Text floor price. Null reads as "", and numeric conversion is left to the caller.
        return bidding_lowest_price == null ? "" : bidding_lowest_price;
    }

    public void setBidding_lowest_price(String bidding_lowest_price) {
        this.bidding_lowest_price = bidding_lowest_price;
    }

    public List<AdConfigsBean> getAdConfigs() {
        // Returns the stored list itself, or null.
        return adConfigs;
    }

    public void setAdConfigs(List<AdConfigsBean> adConfigs) {
        this.adConfigs = adConfigs;
    }

    /**
     * One ad source entry. It has no ordering, so sorting these needs an explicit comparator,
     * unlike the splash entry.
     */
    public static class AdConfigsBean implements Serializable {

        // 分组价格
        private String price_group;

        // 竞价价格
        private String loadPrice;

        // 广告平台
        private String appKey;
        private String placementID;
        private String adID;
        private int adType;
        /**
         * Kept as text and returned unchanged by its getter; it can be null.
         */
        private String directional_display;

        private String bu_adtypemine_id;

        // 一天只展示1次
        private int onlyOnceADay;
        // 0 自渲染，假视频播放由core进行
        private int uiType;
        private int width;
        private int height;
        // 是否竞价 0不，1是
        private int is_deal;
        // 版本号
        private String version;
        // 广告展示多少秒，后台不会下发
        private int show_time;
        // screen_type 开屏样式 0 白底 1暖男狗狗 2 萌娃宝贝
        private int screen_type;
        // 点击率计分 (move ctr)
        private int mistakeCTR;
        // 加权值 (可能是cpm为单位)
        private int weight;
        // 当前广告源最高加权cpm
        private int highestWeight;
        // 动态出价 0：否 1：是
        private int is_bidding;
        // 竞价广告实例
        private BaseBiddingVideoAd baseBiddingVideoAd;
        // 前端计算，取之前平均值，首次请求为price_limit初始值
        private String price_limit;
        // 前端计算,每次上报进行计算，参与价格平均值(应不区分adType应该所有源价格平均计算）
        private String price_avg;
        // 过滤地区 eg: 0:需求地区 1:屏蔽地区
        private int filter_city;

        public int getIs_bidding() {
            return is_bidding;
        }

        public void setIs_bidding(int is_bidding) {
            this.is_bidding = is_bidding;
        }

        public String getPrice_group() {
            // Null reads as "".
            return price_group == null ? "" : price_group;
        }

        public void setPrice_group(String price_group) {
            this.price_group = price_group;
        }

        public BaseBiddingVideoAd getBaseBiddingVideoAd() {
            // Returns the attached instance, or null if none was set.
            return baseBiddingVideoAd;
        }

        public void setBaseBiddingVideoAd(BaseBiddingVideoAd baseBiddingVideoAd) {
            this.baseBiddingVideoAd = baseBiddingVideoAd;
        }

        public Float getLoadPrice() {
            // Returns a boxed Float. Null or empty gives 0.0f. Other text is parsed unguarded, so
            // non-numeric text throws NumberFormatException to the caller. For example, "8" gives
            // 8.0f.
            return loadPrice == null || loadPrice.isEmpty() ? 0.0f : Float.parseFloat(loadPrice);
        }

        public void setLoadPrice(String loadPrice) {
            this.loadPrice = loadPrice;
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

        public String getBu_adtypemine_id() {
            return bu_adtypemine_id;
        }

        public void setBu_adtypemine_id(String bu_adtypemine_id) {
            this.bu_adtypemine_id = bu_adtypemine_id;
        }

        public int getHighestWeight() {
            return highestWeight;
        }

        public void setHighestWeight(int highestWeight) {
            this.highestWeight = highestWeight;
        }

        public int getUiType() {
            return uiType;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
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

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getIs_deal() {
            return is_deal;
        }

        public void setIs_deal(int is_deal) {
            this.is_deal = is_deal;
        }

        /**
         * An int code. Any value set comes back unchanged, with no check against the two values
         * listed for it.
         */
        public int getFilter_city() {
            return filter_city;
        }

        public void setFilter_city(int filter_city) {
            this.filter_city = filter_city;
        }

        public String getDirectional_display() {
            return directional_display;
        }

        public void setDirectional_display(String directional_display) {
            this.directional_display = directional_display;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }

        public int getScreen_type() {
            return screen_type;
        }

        public void setScreen_type(int screen_type) {
            this.screen_type = screen_type;
        }

        public String getPrice_limit() {
            // Raw text. Unlike the splash entry, there is no float helper, so callers parse it
            // themselves and must handle null.
            return price_limit;
        }

        public void setPrice_limit(String price_limit) {
            this.price_limit = price_limit;
        }

        public String getPrice_avg() {
            // Raw text with the same rule as getPrice_limit: it can be null, and no numeric helper
            // exists here.
            return price_avg;
        }

        public void setPrice_avg(String price_avg) {
            this.price_avg = price_avg;
        }
    }

}
