/*
 * Fetches recommended drama pages through CSJPlayService and turns its callback into two Kotlin
 * lambdas. It also builds a fixed in-memory list of theater entries and declares small data
 * classes for episode ranges and per-episode watch and lock state.
 */
package com.melsatra.playlet.http.api

import com.melsatra.playlet.action.PlayInfoCallBack
import com.melsatra.playlet.http.csj.CSJPlayService
import com.melsatra.playlet.http.model.PlayInfoBean
import com.hjq.http.config.IRequestApi

class ChoicenessApi : IRequestApi {



    /**
     * Both lambdas default to no-ops, so callers may leave either out. The error code and message
     * are dropped, so onFail learns nothing about the cause.
     */
    fun getChoicenessData(page: Int, pageSize: Int, onSuc: (List<PlayInfoBean>) -> Unit = {},
                          onFail: () -> Unit = {}){
        CSJPlayService.requestAllDramaByRecommend(page,pageSize,object: PlayInfoCallBack {
            override fun onError(code: Int, msg: String) {
                onFail.invoke()
            }

            override fun onSuccess(playList: MutableList<PlayInfoBean>) {
                // The service's mutable list is handed on as-is, typed as a read-only List.
                onSuc.invoke(playList)
            }

        })
    }


    /**
     * A new list is built on every call. It has eight type-0 entries with ids 1, 2 and 11–16, and
     * all other fields are the same.
     */
    fun getOtherData(): MutableList<TheaterBean> {
       return mutableListOf<TheaterBean>(
            TheaterBean(0,1,"1",385,"就爱神的箭阿三就打打打打看降价啊但是ii撒旦教案设计大师",6),
            TheaterBean(0,2,"1",385,"就爱神的箭阿三就打打打打看降价啊但是ii撒旦教案设计大师",6),
            TheaterBean(0,11,"1",385,"就爱神的箭阿三就打打打打看降价啊但是ii撒旦教案设计大师",6),
            TheaterBean(0,12,"1",385,"就爱神的箭阿三就打打打打看降价啊但是ii撒旦教案设计大师",6),
            TheaterBean(0,13,"1",385,"就爱神的箭阿三就打打打打看降价啊但是ii撒旦教案设计大师",6),
            TheaterBean(0,14,"1",385,"就爱神的箭阿三就打打打打看降价啊但是ii撒旦教案设计大师",6),
            TheaterBean(0,15,"1",385,"就爱神的箭阿三就打打打打看降价啊但是ii撒旦教案设计大师",6),
            TheaterBean(0,16,"1",385,"就爱神的箭阿三就打打打打看降价啊但是ii撒旦教案设计大师",6)

        )
    }


     data class TheaterBean(
        val type: Int,
        val id: Int,
        val title: String? = null,
        val lookNumber: Int,
        val desc: String? = null,
        val updateNumber: Int,
        val isRecommend: Boolean = true
    ) {
        companion object {
            val TYPE_ONE: Int = 0
            val TYPE_THREE: Int = 1

        }
    }


    /**
     * isSelect is var, like isWatching and unLock below, so selection, watching and unlock state
     * can change on an existing instance.
     */
    data class NumberRangeBean(
        val min: Int,
        val max: Int,
        var isSelect: Boolean = false
    )

    data class NumberDetailBean(
        val number: Int,
        var isWatching: Boolean = false,
        var unLock: Boolean = false
    )


    override fun getApi() =   ""

}
