// Stand-in for the Advance (Bayes) aggregation SDK: server-side reward info (the stand-in sends none).
package com.advance;

public interface RewardServerCallBackInf {
}
