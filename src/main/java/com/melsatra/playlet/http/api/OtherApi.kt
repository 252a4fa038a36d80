/*
 * Forwards a keyword search with page and count to CSJPlayService. It turns the callback into two
 * lambdas: onSuc gets the found dramas and onErr gets the error message.
 */
package com.melsatra.playlet.http.api

import com.melsatra.playlet.action.PlayInfoCallBack
import com.melsatra.playlet.http.csj.CSJPlayService
import com.melsatra.playlet.http.model.PlayInfoBean
import com.hjq.http.config.IRequestApi

class OtherApi: IRequestApi {
    override fun getApi(): String {
       return ""
    }

    fun getSearchContent(keyword: String ,page: Int,count: Int,onSuc: (List<PlayInfoBean>) -> Unit, onErr: (String) -> Unit){
        CSJPlayService.searchDrama(keyword,true,page,count,object : PlayInfoCallBack{
            override fun onSuccess(playList: MutableList<PlayInfoBean>) {
                onSuc(playList)
            }

            // The numeric error code is dropped; only the message reaches onErr.
            override fun onError(code: Int, msg: String) {
                onErr(msg)
            }

        })


    }
}
