// Stand-in for the OPPO (HeyTap) ad SDK: an image file of a native ad.
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
