package com.melsatra.umeng;

import java.util.Map;

/**
 * Third-party sign-in through Umeng: the listener and the account it hands back.
 */
public final class UmengLogin {

    public interface OnLoginListener {

        default void onStart(Platform platform) {
        }

        void onSucceed(Platform platform, LoginData data);

        default void onError(Platform platform, Throwable t) {
        }

        default void onCancel(Platform platform) {
        }
    }

    /** The signed-in account: the platform's user id, nickname and avatar URL. */
    public static final class LoginData {

        private final String mId;
        private final String mName;
        private final String mAvatar;

        LoginData(Map<String, String> data) {
            mId = data.get("uid");
            mName = data.get("name");
            mAvatar = data.get("iconurl");
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getAvatar() {
            return mAvatar;
        }
    }

    private UmengLogin() {
    }
}
