package com.valmevik.ntadsdk.ad.api;

import java.util.List;

/**
 * Answer of the in-house API interstitial endpoint (decrypted).
 */
public class ApiResponseBean {
    private List<Ad> ads;

    public List<Ad> getAds() {
        return ads;
    }

    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }

    /**
     * One ad: action 4 opens the deeplink, any other the landing page.
     */
    public static class Ad {
        private String imgUrl;
        private String title;
        private List<String> exposureUrl;
        private List<String> clickUrl;
        private int action;
        private String deeplink;
        private String landingPage;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getExposureUrl() {
            return exposureUrl;
        }

        public void setExposureUrl(List<String> exposureUrl) {
            this.exposureUrl = exposureUrl;
        }

        public List<String> getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(List<String> clickUrl) {
            this.clickUrl = clickUrl;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public String getLandingPage() {
            return landingPage;
        }

        public void setLandingPage(String landingPage) {
            this.landingPage = landingPage;
        }
    }
}
