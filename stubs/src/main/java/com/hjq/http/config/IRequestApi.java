// Replacement for EasyHttp's request description: the path under the server's host; the object's fields are the request's parameters.
package com.hjq.http.config;

public interface IRequestApi {

    /** The path, appended to IRequestServer.getHost(). */
    String getApi();
}
