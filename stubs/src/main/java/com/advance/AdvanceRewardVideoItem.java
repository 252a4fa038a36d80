// Stand-in for the Advance (Bayes) aggregation SDK: the loaded reward video item.
package com.advance;

public final class AdvanceRewardVideoItem {
    AdvanceRewardVideoItem() {
    }
}
