package com.valmevik.ntadsdk.ad.kd.bean;

import java.util.List;

/**
 * Answer of the KD ad endpoint. Java, so that the Kotlin callers read it through platform types.
 */
public class KDbean {
    private List<AdsBean> ads;

    public List<AdsBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public static class AdsBean {
        private double price;
        private String title;
        private String desc;
        private ImgBean img;
        private IconBean icon;
        private String landing;
        private String deeplink;
        private MonitorBean monitor;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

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

        public ImgBean getImg() {
            return img;
        }

        public void setImg(ImgBean img) {
            this.img = img;
        }

        public IconBean getIcon() {
            return icon;
        }

        public void setIcon(IconBean icon) {
            this.icon = icon;
        }

        public String getLanding() {
            return landing;
        }

        public void setLanding(String landing) {
            this.landing = landing;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public MonitorBean getMonitor() {
            return monitor;
        }

        public void setMonitor(MonitorBean monitor) {
            this.monitor = monitor;
        }

        public static class ImgBean {
            private String url;
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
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
        }

        public static class IconBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Tracking links; AUCTION_PRICE and the __X__ macros are filled in before they are fetched.
         */
        public static class MonitorBean {
            private List<String> impress_urls;
            private List<String> click_urls;
            private String win_notice_url;

            public List<String> getImpress_urls() {
                return impress_urls;
            }

            public void setImpress_urls(List<String> impress_urls) {
                this.impress_urls = impress_urls;
            }

            public List<String> getClick_urls() {
                return click_urls;
            }

            public void setClick_urls(List<String> click_urls) {
                this.click_urls = click_urls;
            }

            public String getWin_notice_url() {
                return win_notice_url;
            }

            public void setWin_notice_url(String win_notice_url) {
                this.win_notice_url = win_notice_url;
            }
        }
    }
}
