/*
 * Avatar change request to update/image carrying one File, set through a chainable setter.
 */
package com.melsatra.playlet.http.api

import com.hjq.http.config.IRequestApi
import java.io.File

/**
 * desc   : 更换头像
 */
class UpdateImageApi : IRequestApi {

    override fun getApi(): String {
        return "update/image"
    }

    private var image: File? = null

    fun setImage(image: File?): UpdateImageApi {
        this.image = image
        return this
    }
}
