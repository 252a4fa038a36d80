// Replacement for EasyHttp's body type choice: an IRequestApi implementing it says how a POST carries its parameters.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestType {

    BodyType getType();
}
