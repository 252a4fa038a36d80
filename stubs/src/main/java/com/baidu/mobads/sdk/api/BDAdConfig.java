// Stand-in for the Baidu Mobads SDK: init settings; the download dialog settings are kept.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public final class BDAdConfig {
    final BDDialogParams dialogParams;

    private BDAdConfig(BDDialogParams dialogParams) {
        this.dialogParams = dialogParams;
    }

    public void init() {
    }

    public static final class Builder {
        private BDDialogParams dialogParams;

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            dialogParams = params;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(dialogParams);
        }
    }
}
