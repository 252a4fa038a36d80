package com.valmevik.ntadsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valmevik.ntadsdk.ui.NTAdWebActivity;

/**
 * Opens the links of the SDK's own ads.
 */
public class UrlOpenUtil {
    private static UrlOpenUtil instance;

    public static synchronized UrlOpenUtil getInstance() {
        if (instance == null) {
            instance = new UrlOpenUtil();
        }
        return instance;
    }

    /** Opens the link in the SDK's web page. The title is not shown there. */
    public void openLink(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, NTAdWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * The in-house ad's click link as the host app's click callback receives it ("" for none); the
     * app may handle it itself, otherwise the ad opens it.
     */
    public String ntAdApple(Context context, String url) {
        return url == null ? "" : url;
    }
}
