package com.valmevik.ntadsdk.ad.rg;

import java.util.List;

/**
 * Answer of the RG splash ad endpoint.
 */
public class RGResponseBean {
    private int width;
    private int height;
    private ImgBean img;
    private List<PvBean> pv;
    private List<ClickBean> click;
    private String dplurl;
    private String target;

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

    public ImgBean getImg() {
        return img;
    }

    public void setImg(ImgBean img) {
        this.img = img;
    }

    public List<PvBean> getPv() {
        return pv;
    }

    public void setPv(List<PvBean> pv) {
        this.pv = pv;
    }

    public List<ClickBean> getClick() {
        return click;
    }

    public void setClick(List<ClickBean> click) {
        this.click = click;
    }

    public String getDplurl() {
        return dplurl;
    }

    public void setDplurl(String dplurl) {
        this.dplurl = dplurl;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public static class ImgBean {
        private String src;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

    public static class PvBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ClickBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
