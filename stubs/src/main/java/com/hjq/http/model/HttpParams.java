// Replacement for EasyHttp's request parameters, in the order they were put; a null value leaves the parameter out.
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    @Override
    public String toString() {
        return mParams.toString();
    }
}
