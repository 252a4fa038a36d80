package com.valmevik.ntadsdk.ad.baidu.sdkad;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmevik.ntadsdk.NTAdSDK;

/**
 * The Baidu ads' display settings, kept in their own preferences; unset settings read as the
 * given defaults.
 */
public class AdSettingHelper {
    private static AdSettingHelper instance;
    private final SharedPreferences settings;

    private AdSettingHelper() {
        settings = NTAdSDK.getAppContext().getSharedPreferences("nt_baidu_ad_setting", Context.MODE_PRIVATE);
    }

    public static synchronized AdSettingHelper getInstance() {
        if (instance == null) {
            instance = new AdSettingHelper();
        }
        return instance;
    }

    public int getIntFromSetting(String key, int defaultValue) {
        return settings.getInt(key, defaultValue);
    }

    public boolean getBooleanFromSetting(String key, boolean defaultValue) {
        return settings.getBoolean(key, defaultValue);
    }
}
