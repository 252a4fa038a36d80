// Stand-in for Umeng share's sign-in (com.umeng.socialize): the sign-in service is not rebuilt; a sign-in answers cancel unless a test set the account it returns.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public final class UMShareAPI {

    /** The action code of getPlatformInfo, passed to the listener. */
    public static final int ACTION_GET_PROFILE = 2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Map<String, String> sAccount;
    private static Boolean sShareSucceeds;
    private static UMWeb sShared;

    private UMShareAPI() {
    }

    /**
     * Stand-in only, for tests: the account a sign-in returns (null: the sign-in is cancelled), and the outcome of a
     * share (true: shared, false: an error, null: cancelled).
     */
    public static void setStandIn(Map<String, String> account, Boolean shareSucceeds) {
        sAccount = account;
        sShareSucceeds = shareSucceeds;
    }

    static Boolean shareOutcome(UMWeb web) {
        sShared = web;
        return sShareSucceeds;
    }

    /** Stand-in only, for tests: the web page of the last share, null before one. */
    public static UMWeb lastShared() {
        return sShared;
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /** Signs in with the platform and gets the account's profile. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> account = sAccount;
        listener.onStart(platform);
        post(() -> {
            if (account == null) {
                listener.onCancel(platform, ACTION_GET_PROFILE);
            } else {
                listener.onComplete(platform, ACTION_GET_PROFILE, account);
            }
        });
    }
}
