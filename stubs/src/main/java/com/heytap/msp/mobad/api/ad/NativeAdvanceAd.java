// Stand-in for the OPPO (HeyTap) ad SDK: native loads of a single-image ad.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

import stubs.AdStandIns;

public final class NativeAdvanceAd {
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIns.post(() -> {
            if (AdStandIns.fills(posId)) {
                listener.onAdSuccess(Collections.singletonList(new Data(posId)));
            } else {
                listener.onAdFailed(204, "no fill");
            }
        });
    }

    public void destroyAd() {
    }

    private static final class Data implements INativeAdvanceData {
        private final String posId;
        private INativeAdvanceInteractListener listener;

        Data(String posId) {
            this.posId = posId;
        }

        @Override
        public String getTitle() {
            return "Placeholder ad";
        }

        @Override
        public String getDesc() {
            return "Stand-in ad of unit " + posId;
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return Collections.singletonList(() -> AdStandIns.IMAGE_URL);
        }

        @Override
        public INativeAdFile getLogoFile() {
            return null;
        }

        @Override
        public boolean isAdValid() {
            return true;
        }

        @Override
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick();
                    }
                });
            }
            AdStandIns.post(() -> {
                if (listener != null) {
                    listener.onShow();
                }
            });
        }

        @Override
        public void setInteractListener(INativeAdvanceInteractListener listener) {
            this.listener = listener;
        }

        @Override
        public void release() {
            listener = null;
        }
    }
}
