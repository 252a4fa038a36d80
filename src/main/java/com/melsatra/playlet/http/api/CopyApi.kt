/*
 * Declares a request with no fields and an empty nested Bean.
 */
package com.melsatra.playlet.http.api

import com.hjq.http.config.IRequestApi

class CopyApi : IRequestApi {



    class Bean


    override fun getApi() =   ""

}
