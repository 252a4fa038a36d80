// Stand-in for GroMore: user information for audience segments, which the stand-in has no use for.
package com.bytedance.msdk.api.v2;

public class GMConfigUserInfoForSegment {
}
