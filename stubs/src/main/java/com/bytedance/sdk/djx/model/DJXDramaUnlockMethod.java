// Replacement for the short-drama SDK: how an episode is unlocked (by a reward ad).
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockMethod {
    METHOD_AD
}
