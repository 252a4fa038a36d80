/*
 * Mutable holder of the details of one ad exposure: slot, source, ad id, numeric type, placement
 * id and three prices. ImageManagerAdCallBack.onImageAdExposure receives it. Each field has a
 * plain getter and setter with no checks.
 */
package com.valmevik.ntadsdk.itr.param;

public class AdExposureInfo {
    private String slotId;
    private String adSource;
    private String adId;
    /**
     * Defaults to 0 until setAdType is called.
     */
    private int adType;
    private String adPlacementId;
    /**
     * Prices are kept as unparsed strings, and a getter returns null for any price never set.
     */
    private String realPrice;
    private String limitPrice;
    private String averagePrice;

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getAdPlacementId() {
        return adPlacementId;
    }

    public void setAdPlacementId(String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}
