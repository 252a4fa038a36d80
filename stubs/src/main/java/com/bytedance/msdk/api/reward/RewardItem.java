// Stand-in for GroMore: the reward a video grants.
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
