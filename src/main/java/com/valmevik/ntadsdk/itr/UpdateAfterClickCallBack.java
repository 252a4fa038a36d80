package com.valmevik.ntadsdk.itr;

/**
 * Told by the in-house banner after a click, when the placement updates its ads after clicks.
 */
public interface UpdateAfterClickCallBack {

    void updateAfterClick();
}
