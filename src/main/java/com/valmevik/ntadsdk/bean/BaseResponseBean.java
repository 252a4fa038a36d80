package com.valmevik.ntadsdk.bean;

/**
 * Envelope of the SDK server's answers: code 1 is success, data the AesUtils-encoded payload.
 */
public class BaseResponseBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
