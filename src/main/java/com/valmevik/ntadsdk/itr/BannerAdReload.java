package com.valmevik.ntadsdk.itr;

/**
 * Handed to the in-house banner by its manager, to load the placement's next entry.
 */
public interface BannerAdReload {
}
