package com.valmevik.ntadsdk.bean;

/**
 * What an image ad shows, handed to the app with the ad's view.
 */
public class AdInfoBean {
    private final String title;
    private final String desc;
    private final String source;

    public AdInfoBean(String title, String desc, String source) {
        this.title = title;
        this.desc = desc;
        this.source = source;
    }

    public AdInfoBean(String title, String desc, int source) {
        this(title, desc, String.valueOf(source));
    }
}
