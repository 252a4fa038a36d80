/*
 * Response model parsed by JsonUtils; data carries access credentials, expiry, ztid, app id,
 * secret key and subscription status.
 */
package cn.nt.lib.analytics;

import java.io.Serializable;

public class DeviceTokenResponse extends AnalyticsCommonBean implements Serializable {
    AccountData data;

    public final static class AccountData implements Serializable {
        String AccessKeyId;
        String AccessKeySecret;
        int exp_time;
        String Expiration;
        String SecurityToken;
        String ztid;
        private Integer StatusCode;
        private String appid;
        private String secret_key;
        boolean subscribe_status;

        /**
         * Returns "" instead of null when the response had no secret_key.
         */
        public final String getSecretKey() {
            if (secret_key==null){
                return "";
            }
            return secret_key;
        }
    }

}
