package com.valmevik.ntadsdk.bean;

/**
 * Display options of an image ad; the SDK passes it through without reading it.
 */
public class ImageOptionsBean {
}
