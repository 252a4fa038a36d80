// Replacement for EasyHttp's body types: form fields or one JSON object.
package com.hjq.http.model;

public enum BodyType {
    FORM,
    JSON
}
