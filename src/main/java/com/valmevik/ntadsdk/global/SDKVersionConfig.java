package com.valmevik.ntadsdk.global;

/**
 * 说明：SDK 适配的各广告平台版本
 * NTAdManager starts a network only when its linked SDK reports exactly this version.
 */
public class SDKVersionConfig {
    public static final String ksVersion = "3.3.40";
    public static final String ttVersion = "5.1.0.2";
    public static final String ttGMVersion = "3.9.0.2";
    public static final String gdtVersion = "4.530.1400";
    public static final String baiduVersion = "9.271";
    public static final String toponVersion = "6.1.65";
    public static final String byVersion = "3.5.5";
}
