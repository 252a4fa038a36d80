package com.valmevik.ntadsdk.itr;

/**
 * 组合广告回调: the layout chosen for a group placement, or why it shows nothing.
 */
public interface GroupAdCallBack {

    void onGroupAdSuccess(int position, String msg);

    void onGroupAdError(String msg);
}
