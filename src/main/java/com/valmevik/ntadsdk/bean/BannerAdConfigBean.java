package com.valmevik.ntadsdk.bean;

import java.util.List;

/**
 * Configuration of a banner placement: the settings shared by its ads, and one AdConfigsBean per
 * ad source (fields as in ScreenAdConfigBean).
 */
public class BannerAdConfigBean {
    private String requestId;
    private String bidding_lowest_price;
    private String timeout_list;
    private int reShowTime;
    private int showCloseButton;
    private int guideStyle;
    private int guideIsReal;
    private List<AdConfigsBean> adConfigs;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getBidding_lowest_price() {
        return bidding_lowest_price;
    }

    public void setBidding_lowest_price(String bidding_lowest_price) {
        this.bidding_lowest_price = bidding_lowest_price;
    }

    public String getTimeout_list() {
        return timeout_list;
    }

    public void setTimeout_list(String timeout_list) {
        this.timeout_list = timeout_list;
    }

    public int getReShowTime() {
        return reShowTime;
    }

    public void setReShowTime(int reShowTime) {
        this.reShowTime = reShowTime;
    }

    public int getShowCloseButton() {
        return showCloseButton;
    }

    public void setShowCloseButton(int showCloseButton) {
        this.showCloseButton = showCloseButton;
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

    public List<AdConfigsBean> getAdConfigs() {
        return adConfigs;
    }

    public void setAdConfigs(List<AdConfigsBean> adConfigs) {
        this.adConfigs = adConfigs;
    }

    public static class AdConfigsBean {
        private int adType;
        private String appKey;
        private String placementID;
        private String adID;
        private int highestWeight;
        private int weight;
        private int uiType;
        private int mistakeCTR;
        private int onlyOnceADay;
        private int show_time;
        private int is_deal;
        private String price_limit;
        private String price_avg;
        private String placement_id_oth;
        private String price_group;
        private String loadPrice;
        private int is_bidding;
        private int width;
        private int height;
        private int ad_tag_close;
        private int showCloseButton;
        private List<AdsBean> ads;

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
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

        public int getIs_deal() {
            return is_deal;
        }

        public void setIs_deal(int is_deal) {
            this.is_deal = is_deal;
        }

        public String getPrice_limit() {
            return price_limit;
        }

        public void setPrice_limit(String price_limit) {
            this.price_limit = price_limit;
        }

        public String getPrice_avg() {
            return price_avg;
        }

        public void setPrice_avg(String price_avg) {
            this.price_avg = price_avg;
        }

        public String getPlacement_id_oth() {
            return placement_id_oth;
        }

        public void setPlacement_id_oth(String placement_id_oth) {
            this.placement_id_oth = placement_id_oth;
        }

        public String getPrice_group() {
            return price_group;
        }

        public void setPrice_group(String price_group) {
            this.price_group = price_group;
        }

        /** Parsed when read; null reads as 0. */
        public float getLoadPrice() {
            return loadPrice == null || loadPrice.isEmpty() ? 0 : Float.parseFloat(loadPrice);
        }

        public void setLoadPrice(String loadPrice) {
            this.loadPrice = loadPrice;
        }

        public int getIs_bidding() {
            return is_bidding;
        }

        public void setIs_bidding(int is_bidding) {
            this.is_bidding = is_bidding;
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

        public int getAd_tag_close() {
            return ad_tag_close;
        }

        public void setAd_tag_close(int ad_tag_close) {
            this.ad_tag_close = ad_tag_close;
        }

        public int getShowCloseButton() {
            return showCloseButton;
        }

        public void setShowCloseButton(int showCloseButton) {
            this.showCloseButton = showCloseButton;
        }

        public List<AdsBean> getAds() {
            return ads;
        }

        public void setAds(List<AdsBean> ads) {
            this.ads = ads;
        }

        /**
         * An in-house banner creative.
         */
        public static class AdsBean {
            private String sourceURL;
            private String clickeURL;
            private int openURLInSystemBrowser;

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
        }
    }
}
