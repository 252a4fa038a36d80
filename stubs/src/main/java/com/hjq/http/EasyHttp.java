// Replacement for EasyHttp (com.hjq.http), the request library the app's API classes use: the requests run over OkHttp.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    private EasyHttp() {
    }

    public static GetRequest get(LifecycleOwner lifecycle) {
        return new GetRequest(lifecycle);
    }

    public static PostRequest post(LifecycleOwner lifecycle) {
        return new PostRequest(lifecycle);
    }
}
