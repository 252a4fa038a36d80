package com.valmevik.ntadsdk.ad.kd

import android.util.Base64
import com.valmevik.ntadsdk.global.SDKKeyConfig
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encodes the winning price for the KD macro AUCTION_PRICE: AES/ECB/PKCS5Padding with
 * SDKKeyConfig.kdPriceKey, as Base64 text.
 */
object KDAesUtils {

    fun encrypt(text: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(SDKKeyConfig.kdPriceKey.toByteArray(Charsets.UTF_8), "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
