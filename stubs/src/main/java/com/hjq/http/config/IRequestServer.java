// Replacement for EasyHttp's server setting: the host (base URL ending in '/') that every IRequestApi path goes to.
package com.hjq.http.config;

public interface IRequestServer {

    String getHost();
}
