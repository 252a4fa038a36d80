package com.valmevik.ntadsdk.http;

/**
 * Answer of an HttpUtils request: the body text, or the reason it failed.
 */
public interface ResponseCallBack {
    void onSucess(String result);

    void onError(String error);
}
