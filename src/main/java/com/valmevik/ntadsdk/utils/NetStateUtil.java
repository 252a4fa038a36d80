package com.valmevik.ntadsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valmevik.ntadsdk.NTAdSDK;

public class NetStateUtil {

    /** Whether the device has a connected network. */
    public static boolean isNetConnetced() {
        ConnectivityManager manager = (ConnectivityManager) NTAdSDK.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
