package com.melsatra.umeng;

import android.app.Activity;
import android.content.Context;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * The app's entry to Umeng: statistics set-up, WeChat sign-in and sharing.
 */
public final class UmengClient {

    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    private static Context sContext;

    private UmengClient() {
    }

    /** Before the user's consent: Umeng only learns the key and channel. */
    public static void preInit(Context context, boolean logEnable, String channel) {
        sContext = context.getApplicationContext();
        UMConfigure.setLogEnabled(logEnable);
        UMConfigure.preInit(sContext, APP_KEY, channel);
    }

    /** After the user's consent: statistics start. */
    public static void init(Context context, boolean logEnable, String channel) {
        sContext = context.getApplicationContext();
        UMConfigure.setLogEnabled(logEnable);
        UMConfigure.init(sContext, APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static String getDeviceOaid() {
        return sContext == null ? null : DeviceIdentifier.getOAID(sContext);
    }

    /** Signs in with the platform; the outcome reaches the listener on the main thread. */
    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform.getMedia(), new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
                listener.onStart(platform);
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                listener.onSucceed(platform, new UmengLogin.LoginData(data));
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                listener.onError(platform, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                listener.onCancel(platform);
            }
        });
    }

    /** Shares the web page on the platform; the outcome reaches the listener on the main thread. */
    public static void share(Activity activity, Platform platform, UMWeb web, UmengShare.OnShareListener listener) {
        new ShareAction(activity).setPlatform(platform.getMedia()).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                listener.onSucceed(platform);
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
                listener.onError(platform, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                listener.onCancel(platform);
            }
        }).share();
    }
}
