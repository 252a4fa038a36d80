package com.valmevik.ntadsdk.bean;

/**
 * The SDK switch configuration: a list of key/value entries.
 */
public class NTAppAdConfigBean {

    public static class AdConfigsBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
