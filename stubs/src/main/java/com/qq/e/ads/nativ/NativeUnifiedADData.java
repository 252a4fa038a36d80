// Stand-in for Tencent GDT: a loaded native image ad; it reports exposure once bound, and clicks on the bound views.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.Collections;
import java.util.List;

import stubs.AdStandIns;

public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener listener;
    private DownloadConfirmListener downloadConfirmListener;
    private boolean exposed;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Placeholder ad";
    }

    public String getIconUrl() {
        return AdStandIns.IMAGE_URL;
    }

    public String getImgUrl() {
        return AdStandIns.IMAGE_URL;
    }

    public List<String> getImgList() {
        return Collections.singletonList(AdStandIns.IMAGE_URL);
    }

    /** 1: an image with two texts. */
    public int getAdPatternType() {
        return 1;
    }

    public int getPictureWidth() {
        return AdStandIns.IMAGE_WIDTH;
    }

    public int getPictureHeight() {
        return AdStandIns.IMAGE_HEIGHT;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getECPM() {
        return AdStandIns.price(posId);
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        AdStandIns.post(() -> {
            if (!exposed && listener != null) {
                exposed = true;
                listener.onADExposed();
            }
        });
    }

    public void bindImageViews(List<ImageView> imageViews, int defaultImageRes) {
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void resume() {
    }

    public void resumeVideo() {
    }

    public void destroy() {
    }
}
