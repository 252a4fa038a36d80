package com.valmevik.ntadsdk.utils;

import android.util.Base64;

import com.valmevik.ntadsdk.global.SDKKeyConfig;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding of the SDK's server payloads: AES/CBC/PKCS5Padding with the keys of SDKKeyConfig,
 * as Base64 text.
 */
public class AesUtils {

    /** The Base64 cipher text of the UTF-8 text, or "" when it cannot be encoded. */
    public static String encrypt(String text) {
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("AesUtils encrypt: " + e.getMessage());
            return "";
        }
    }

    /** The text of the Base64 cipher text, or "" when it is not one of this encoding. */
    public static String decrypt(String text) {
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e("AesUtils decrypt: " + e.getMessage());
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(SDKKeyConfig.aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(SDKKeyConfig.aesIv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
