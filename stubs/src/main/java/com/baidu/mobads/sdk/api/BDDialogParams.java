// Stand-in for the Baidu Mobads SDK: download dialog settings, kept.
package com.baidu.mobads.sdk.api;

public final class BDDialogParams {
    final int dialogType;
    final int animStyle;

    private BDDialogParams(Builder builder) {
        dialogType = builder.dialogType;
        animStyle = builder.animStyle;
    }

    public static final class Builder {
        private int dialogType;
        private int animStyle;

        public Builder setDlDialogType(int type) {
            dialogType = type;
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            animStyle = style;
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams(this);
        }
    }
}
