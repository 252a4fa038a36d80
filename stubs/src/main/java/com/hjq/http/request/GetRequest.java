// Replacement for EasyHttp's GET request: the parameters go into the URL's query.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpParams;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class GetRequest extends HttpRequest<GetRequest> {

    public GetRequest(LifecycleOwner lifecycle) {
        super(lifecycle);
    }

    @Override
    void build(Request.Builder builder, String url, HttpParams params, BodyType type) {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> param : params.getParams().entrySet()) {
            query.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        builder.url(query.build()).get();
    }
}
