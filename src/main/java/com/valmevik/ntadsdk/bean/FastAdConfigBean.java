package com.valmevik.ntadsdk.bean;

/**
 * Configuration of a fast-ad placement; only its entry type is named by the SDK.
 */
public class FastAdConfigBean {

    public static class AdConfigsBean {
    }
}
