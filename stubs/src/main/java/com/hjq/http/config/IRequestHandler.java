// Replacement for EasyHttp's response handler: turns a response into the listener's result type and maps failures.
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /**
     * Reads the response (off the main thread) and returns the result handed to the listener's onSucceed, of the
     * listener's generic type (type is String.class when the listener wants the raw body, Object.class when it names
     * none). Whatever it throws goes to requestFail.
     */
    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    /** Maps a failure (network, or thrown by requestSucceed) to the exception handed to the listener's onFail. */
    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);
}
