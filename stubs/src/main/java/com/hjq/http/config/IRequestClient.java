// Replacement for EasyHttp's per-request client: an IRequestApi implementing it is sent with this OkHttpClient.
package com.hjq.http.config;

import okhttp3.OkHttpClient;

public interface IRequestClient {

    OkHttpClient getClient();
}
