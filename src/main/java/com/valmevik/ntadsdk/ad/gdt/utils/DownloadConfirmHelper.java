package com.valmevik.ntadsdk.ad.gdt.utils;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * The download-confirm listener the SDK hands to every GDT ad.
 */
public class DownloadConfirmHelper {
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
    };
}
