package com.valmevik.ntadsdk.bean;

/**
 * How often an ad was shown (stored as JSON by SharePerfenceUtils).
 */
public class AdShowTimeBean {
    private String adId;
    private int showTime;

    public AdShowTimeBean() {
    }

    public AdShowTimeBean(String adId, int showTime) {
        this.adId = adId;
        this.showTime = showTime;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }
}
