package com.valmevik.ntadsdk.global;

/**
 * 说明：SDK 加密配置
 * The keys of the SDK's payload encoding: AesUtils encodes the requests to and the answers from
 * the SDK's server with aesKey / aesIv (AES-128-CBC), KDAesUtils the KD price macro with kdPriceKey.
 */
public class SDKKeyConfig {
    public static final String aesKey = "Vq4mT7xKp2Zr6Wc9";
    public static final String aesIv = "Hb7nK4sD1fY5gJ0e";
    public static final String kdPriceKey = "kD2pR9wX6tV3mN8q";
}
