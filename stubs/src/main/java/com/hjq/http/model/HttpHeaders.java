// Replacement for EasyHttp's request headers; a null value leaves the header out.
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpHeaders {

    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (value == null) {
            mHeaders.remove(key);
        } else {
            mHeaders.put(key, value);
        }
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public String toString() {
        return mHeaders.toString();
    }
}
