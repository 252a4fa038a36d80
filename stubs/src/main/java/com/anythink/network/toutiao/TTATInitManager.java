// Stand-in for the TopOn (AnyThink) Pangle adapter: its direct-download setting, kept.
package com.anythink.network.toutiao;

public final class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();
    private boolean openDirectDownload;

    private TTATInitManager() {
    }

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setIsOpenDirectDownload(boolean open) {
        openDirectDownload = open;
    }
}
