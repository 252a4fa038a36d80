// Stand-in for the OPPO (HeyTap) ad SDK: a native ad's content and view binding.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;

import java.util.List;

public interface INativeAdvanceData {
    String getTitle();

    String getDesc();

    List<INativeAdFile> getImgFiles();

    INativeAdFile getLogoFile();

    boolean isAdValid();

    void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews);

    void setInteractListener(INativeAdvanceInteractListener listener);

    void release();
}
