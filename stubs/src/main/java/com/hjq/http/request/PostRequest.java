// Replacement for EasyHttp's POST request: the parameters go in a form body, or in one JSON object for BodyType.JSON.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class PostRequest extends HttpRequest<PostRequest> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public PostRequest(LifecycleOwner lifecycle) {
        super(lifecycle);
    }

    @Override
    void build(Request.Builder builder, String url, HttpParams params, BodyType type) {
        RequestBody body;
        if (type == BodyType.JSON) {
            // Written with nulls and without HTML escaping, the way the request signature reads each field's JSON.
            body = RequestBody.create(JSON, GsonFactory.getSingletonGson().toJson(params.getParams()));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.getParams().entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            body = form.build();
        }
        builder.url(url).post(body);
    }
}
