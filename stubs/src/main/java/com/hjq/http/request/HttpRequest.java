// Replacement for EasyHttp's request base: builds the OkHttp request from an IRequestApi and delivers the result to its listener.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestClient;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpRequest<R extends HttpRequest<?>> {

    private static final String TAG = "EasyHttp";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mLifecycle;
    private IRequestApi mApi;

    HttpRequest(LifecycleOwner lifecycle) {
        mLifecycle = lifecycle;
    }

    @SuppressWarnings("unchecked")
    public R api(IRequestApi api) {
        mApi = api;
        return (R) this;
    }

    /** Sets the URL, method and body of the request from its parameters. */
    abstract void build(Request.Builder builder, String url, HttpParams params, BodyType type);

    /**
     * Sends the request: the api object's fields (its class and superclasses, less static, transient and compiler-made
     * ones) are the parameters, those marked @HttpHeader the headers; the configured interceptor may change both.
     */
    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        for (Class<?> c = mApi.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.getName().contains("$")) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(mApi);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (field.isAnnotationPresent(HttpHeader.class)) {
                    headers.put(field.getName(), value == null ? null : String.valueOf(value));
                } else {
                    params.put(field.getName(), value);
                }
            }
        }
        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(mApi, params, headers);
        }
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        BodyType type = mApi instanceof IRequestType ? ((IRequestType) mApi).getType() : BodyType.FORM;
        build(builder, config.getServer().getHost() + mApi.getApi(), params, type);
        Request request = builder.build();
        if (config.isLogEnabled()) {
            Log.d(TAG, request.method() + " " + request.url() + " headers " + headers + " params " + params);
        }
        OkHttpClient client = mApi instanceof IRequestClient ? ((IRequestClient) mApi).getClient() : config.getClient();
        new Exchange(config, listener, resultType(listener.getClass(), new HashMap<>()), client.newCall(request)).start();
    }

    /** The T that the listener's class gives OnHttpListener<T> (through its superclasses and interfaces); else Object. */
    private static Type resultType(Type type, Map<TypeVariable<?>, Type> bound) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            for (int i = 0; i < arguments.length; i++) {
                Type argument = arguments[i] instanceof TypeVariable ? bound.get(arguments[i]) : arguments[i];
                bound.put(raw.getTypeParameters()[i], argument == null ? Object.class : argument);
            }
        }
        if (raw == OnHttpListener.class) {
            Type result = bound.get(raw.getTypeParameters()[0]);
            return result == null ? Object.class : result;
        }
        List<Type> supertypes = new ArrayList<>(Arrays.asList(raw.getGenericInterfaces()));
        supertypes.add(raw.getGenericSuperclass());
        for (Type supertype : supertypes) {
            Class<?> superRaw = supertype instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) supertype).getRawType() : (Class<?>) supertype;
            if (superRaw != null && OnHttpListener.class.isAssignableFrom(superRaw)) {
                return resultType(supertype, bound);
            }
        }
        return Object.class;
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** One request on its way: retries, the handler, and the listener's calls while the lifecycle lasts. */
    private final class Exchange implements Callback, LifecycleEventObserver {

        private final EasyConfig mConfig;
        private final IRequestHandler mHandler;
        @SuppressWarnings("rawtypes")
        private final OnHttpListener mListener;
        private final Type mType;
        private Call mCall;
        private int mRetries;

        Exchange(EasyConfig config, OnHttpListener<?> listener, Type type, Call call) {
            mConfig = config;
            mHandler = config.getHandler();
            mListener = listener;
            mType = type;
            mCall = call;
            mRetries = config.getRetryCount();
        }

        void start() {
            onMain(() -> {
                if (!alive()) {
                    return;
                }
                mLifecycle.getLifecycle().addObserver(this);
                mListener.onStart(mCall);
                mCall.enqueue(this);
            });
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            if (mRetries > 0 && !call.isCanceled()) {
                mRetries--;
                mCall = call.clone();
                mCall.enqueue(this);
                return;
            }
            fail(e);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            if (mConfig.isLogEnabled()) {
                Log.d(TAG, response.code() + " " + call.request().url());
            }
            Object result;
            try {
                result = mHandler.requestSucceed(mLifecycle, mApi, response, mType);
            } catch (Exception e) {
                fail(e);
                return;
            } finally {
                response.close();
            }
            onMain(() -> {
                if (alive()) {
                    //noinspection unchecked
                    mListener.onSucceed(result);
                    end();
                }
            });
        }

        private void fail(Exception e) {
            if (mConfig.isLogEnabled()) {
                Log.w(TAG, "failed: " + mCall.request().url(), e);
            }
            Exception failure = mHandler.requestFail(mLifecycle, mApi, e);
            onMain(() -> {
                if (alive()) {
                    mListener.onFail(failure);
                    end();
                }
            });
        }

        private void end() {
            mLifecycle.getLifecycle().removeObserver(this);
            mListener.onEnd(mCall);
        }

        private boolean alive() {
            return mLifecycle.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.getLifecycle().removeObserver(this);
                mCall.cancel();
            }
        }
    }
}
