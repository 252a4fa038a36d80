package com.valmevik.ntadsdk.bean;

/**
 * Configuration of a feed placement, and the result a feed ad hands to the app.
 */
public class FeedAdConfigBean {
    private String requestId;
    //是否显示关闭按钮0不显示，1显示
    private int showCloseButton;
    //引导页样式,0不显示,1~10样式编号
    private int guideStyle;
    //是否真实跳转,0不跳转,1跳转
    private int guideIsReal;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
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

    public static class AdConfigsBean {
        private String adID;
        private String placementID;
        private String price_limit;
        private String price_avg;

        public String getAdID() {
            return adID;
        }

        public void setAdID(String adID) {
            this.adID = adID;
        }

        public String getPlacementID() {
            return placementID;
        }

        public void setPlacementID(String placementID) {
            this.placementID = placementID;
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
    }

    /**
     * One loaded feed ad as the app receives it.
     */
    public static class FeedAdResultBean {
        private String title;
        private int eventType;
        private FeedResultBean feedResultBean;
        private String imageUrl;
        private boolean showCloseButton;
        private String price_avg;
        private String price_limit;
        private int guideStyle;
        private boolean guideIsReal;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public void setFeedResultBean(FeedResultBean feedResultBean) {
            this.feedResultBean = feedResultBean;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
        }

        public void setPrice_avg(String price_avg) {
            this.price_avg = price_avg;
        }

        public void setPrice_limit(String price_limit) {
            this.price_limit = price_limit;
        }

        public void setGuideStyle(int guideStyle) {
            this.guideStyle = guideStyle;
        }

        public void setGuideIsReal(boolean guideIsReal) {
            this.guideIsReal = guideIsReal;
        }
    }
}
