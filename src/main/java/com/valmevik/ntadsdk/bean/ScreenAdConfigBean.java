/*
 * Holds screen ad configuration as a tree of plain Serializable beans. The outer bean carries
 * cache flags, a timeout list, a request id, a floor price and display options, and owns a list of
 * AdConfigsBean entries, one per ad source; each entry owns a list of AdsBean creatives. No method
 * computes anything. Each getter returns its field unchanged, except getTimeout_list,
 * getRequestId, getBidding_lowest_price and AdConfigsBean.getPrice_group, which turn null into an
 * empty string. Lists are stored and handed back by reference, so a caller that edits a returned
 * list edits the bean. Every nested class also implements Serializable, which default Java
 * serialization of the outer bean needs for the whole tree.
 */
package com.valmevik.ntadsdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Carries no derived state and no checks. Setters accept any value, including negatives and null.
 * Getters hand values back unchanged apart from the three empty-string substitutions below.
 */
public class ScreenAdConfigBean implements Serializable {

    /**
     * Has no null case; an unset value reads as 0, the int default.
     */
    private int is_cache;
    // 是否打开缓存池 0 1
    private int is_cache_open;
    // 是否开启缓存池对比 0 1
    private int is_cache_compare;

    /**
     * Can be null when it was never set or was set to null; only the getter hides that by
     * returning an empty string.
     */
    private String timeout_list;
    // 接口课返回的request_id(策略id):uuid
    private String requestId;
    // 兜底渠道出价（DSP出价和此价格对比，取竞争力价格）
    private String bidding_lowest_price;

    //点击广告后是否更新本地广告数据，默认为0不更新，1为要更新
    private int updateAfterClicked;
    //是否显示关闭按钮0不显示，1显示
    private int showCloseButton;
    //广告展示时间间隔
    private int reShowTime;
    //广告关闭按钮位置，left、right
    private String close_position;
    //引导页样式,0不显示,1~10样式编号
    private int guideStyle;
    //是否真实跳转,0不跳转,1跳转
    private int guideIsReal;

    /**
     * Null until setAdConfigs is called. An empty list and a null list are different states for
     * anyone reading getAdConfigs.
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
        // Null becomes "", so the result can be used with String methods directly. A stored ""
        // also comes back as "", so callers cannot tell unset from empty.
        return timeout_list == null ? "" : timeout_list;
    }

    public void setTimeout_list(String timeout_list) {
        this.timeout_list = timeout_list;
    }

    /**
     * Description : 接口课返回的request_id
     */
    public String getRequestId() {
        // Same null-to-empty rule as getTimeout_list: a missing request id reads as "".
        return requestId == null ? "" : requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Description : 兜底渠道出价
     */
    public String getBidding_lowest_price() {
        // Returns the floor price as text, not a number. Null reads as "", and any numeric parsing
        // is left to the caller, which must handle "" before converting.
        return bidding_lowest_price == null ? "" : bidding_lowest_price;
    }

    public void setBidding_lowest_price(String bidding_lowest_price) {
        this.bidding_lowest_price = bidding_lowest_price;
    }

    public int getUpdateAfterClicked() {
        return updateAfterClicked;
    }

    public void setUpdateAfterClicked(int updateAfterClicked) {
        this.updateAfterClicked = updateAfterClicked;
    }

    public int getShowCloseButton() {
        return showCloseButton;
    }

    public void setShowCloseButton(int showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    /**
     * Plain int with no unit conversion here; reads 0 when unset.
     */
    public int getReShowTime() {
        return reShowTime;
    }

    public void setReShowTime(int reShowTime) {
        this.reShowTime = reShowTime;
    }

    /**
     * Unlike the three string getters above, this returns the field as stored, so it can be null.
     */
    public String getClose_position() {
        return close_position;
    }

    public void setClose_position(String close_position) {
        this.close_position = close_position;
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

    /**
     * Returns the stored list itself, or null if none was set; no copy is made.
     */
    public List<AdConfigsBean> getAdConfigs() {
        return adConfigs;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getAdConfigs.
     */
    public void setAdConfigs(List<AdConfigsBean> adConfigs) {
        this.adConfigs = adConfigs;
    }

    /**
     * One ad source entry. It defines no ordering, unlike the splash entry type, so sorting a list
     * of these needs an explicit comparator.
     */
    public static class AdConfigsBean implements Serializable {
        // 广告源平台
        private int adType;
        // 广告源平台appId
        private String appKey;
        // 广告源平台广告位id
        private String placementID;
        // 广告源平台广告位id的id，方便后台看、客户端看不到
        private String adID;
        // 广告尺寸 宽度 (原生广告所需，其他为0)
        private int width;
        // 广告尺寸 高度 (原生广告所需，其他为0)
        private int height;
        // 当前广告源最高加权cpm
        private int highestWeight;
        // 加权值 (可能是cpm为单位)
        private int weight;
        // 动态出价 0：否 1：是
        private int is_bidding;
        // 分组竞价出价
        private String price_group;
        // 点击率计分 (move ctr)
        private int mistakeCTR;
        // 一天只展示1次
        private int onlyOnceADay;
        // 开屏底部内容布局类型 0 白底 1暖男狗狗 2 萌娃宝贝
        private int uiType;
        // 广告展示多少秒，后台不会下发
        private int show_time;
        // 是否竞价 0不，1是
        private int is_deal;
        // 前端计算，取之前平均值，首次请求为price_limit初始值
        private String price_limit;
        // 前端计算,每次上报进行计算，参与价格平均值(应不区分adType应该所有源价格平均计算）
        private String price_avg;
        // 全局配置id，adType为9，后台随机生成的唯一id
        private String placement_id_oth;
        // ad_tag_close 是否显示广告标 0 显示 1 不显示
        private int ad_tag_close;

        // 自动刷新
        private boolean isAutoRefresh = false;

        /**
         * Creatives for this source; stays null until setAds is called.
         */
        private List<AdsBean> ads;

        public int getIs_bidding() {
            return is_bidding;
        }

        public void setIs_bidding(int is_bidding) {
            this.is_bidding = is_bidding;
        }

        public String getPrice_group() {
            // Null reads as "", matching the outer string getters.
            return price_group == null ? "" : price_group;
        }

        public void setPrice_group(String price_group) {
            this.price_group = price_group;
        }

        public String getPlacement_id_oth() {
            // Returned as stored, so null is possible here, unlike getPrice_group.
            return placement_id_oth;
        }

        public void setPlacement_id_oth(String placement_id_oth) {
            this.placement_id_oth = placement_id_oth;
        }

        /**
         * The field starts false through its initializer and changes only through setAutoRefresh.
         */
        public boolean isAutoRefresh() {
            return isAutoRefresh;
        }

        public void setAutoRefresh(boolean autoRefresh) {
            isAutoRefresh = autoRefresh;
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

        public int getUiType() {
            return uiType;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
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

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }


        /**
         * Returns the stored creative list by reference, or null if none was set.
         */
        public List<AdsBean> getAds() {
            return ads;
        }

        public void setAds(List<AdsBean> ads) {
            this.ads = ads;
        }

        public int getIs_deal() {
            return is_deal;
        }

        public void setIs_deal(int is_deal) {
            this.is_deal = is_deal;
        }

        public String getPrice_limit() {
            // Kept as text and returned raw, so code that parses it must deal with null and
            // non-numeric values itself.
            return price_limit;
        }

        public void setPrice_limit(String price_limit) {
            this.price_limit = price_limit;
        }

        public String getPrice_avg() {
            // Also raw text; this entry type has no float helper for it, unlike the splash entry.
            return price_avg;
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
         * A single creative inside an ad source. Every field is returned exactly as set, with no
         * null substitution. Width and height default to 0 and animationInterval to 0.0f when
         * unset.
         */
        public static class AdsBean implements Serializable {
            private String title;
            private String desc;
            private float animationInterval;
            private String sourceURL;
            private String clickeURL;
            /**
             * An int flag, not a boolean; it reads 0 when unset.
             */
            private int openURLInSystemBrowser;
            private int width;
            private int height;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public float getAnimationInterval() {
                return animationInterval;
            }

            public void setAnimationInterval(float animationInterval) {
                this.animationInterval = animationInterval;
            }

            public String getSourceURL() {
                return sourceURL;
            }

            public void setSourceURL(String sourceURL) {
                this.sourceURL = sourceURL;
            }

            public String getClickeURL() {
                return clickeURL;
            }

            public void setClickeURL(String clickeURL) {
                this.clickeURL = clickeURL;
            }

            public int getOpenURLInSystemBrowser() {
                return openURLInSystemBrowser;
            }

            public void setOpenURLInSystemBrowser(int openURLInSystemBrowser) {
                this.openURLInSystemBrowser = openURLInSystemBrowser;
            }

            /**
             * Separate from the parent entry's width; neither value is checked against the other.
             */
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
        }
    }
}
