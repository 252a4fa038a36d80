// Replacement for GsonFactory's callback (com.hjq.gson.factory): told of a JSON value whose type doesn't fit the field it goes to.
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public interface JsonCallback {

    /** The value at fieldName (null at the top level) was a jsonToken where typeToken was expected; it was skipped. */
    void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
}
