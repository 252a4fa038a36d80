/*
 * Supplies the data behind the binge-watch lists. getWatchRecordData asks CSJPlayService for
 * viewing history and passes the outcome to two plain lambdas. getMyBingeWatchData builds its list
 * locally and sends no request. WatchRecord and MyBingeWatch are the row shapes, and only
 * MyBingeWatch is produced here.
 */
package com.melsatra.playlet.http.api

import com.melsatra.playlet.action.PlayInfoCallBack
import com.melsatra.playlet.http.csj.CSJPlayService
import com.melsatra.playlet.http.model.PlayInfoBean
import com.hjq.http.config.IRequestApi

class HomeBingeApi: IRequestApi {
    override fun getApi(): String {
        return ""
    }


    /**
     * One viewed drama; watchNumber holds the episode count as text, not as a number.
     */
    data class WatchRecord(
        val id:Int,
        val title:String,//剧的名字
        val watchNumber:String,//看的集数
        val img :String//图片路劲
    )

    /**
     * Same fields as WatchRecord plus updateNumber, an integer count kept next to the text
     * watchNumber.
     */
    data class MyBingeWatch(
        val id:Int,
        val title:String,//剧的名字
        val watchNumber:String,//看的集数
        val img :String,//图片路劲
        val updateNumber:Int,
    )

    //看过的
    fun getWatchRecordData(onSuc: (List<PlayInfoBean>) -> Unit, onErr: (String) -> Unit){
        /**
         * Results arrive only through this callback and the method itself returns nothing, so
         * callers must wait for onSuc or onErr.
         */
        CSJPlayService.getDramaHistory(0,0,object : PlayInfoCallBack{
            override fun onSuccess(playList: MutableList<PlayInfoBean>) {
                onSuc(playList)
            }

            // The numeric code is dropped; onErr receives only the message text.
            override fun onError(code: Int, msg: String) {
                onErr(msg)
            }

        })


    }


    /**
     * A new list is built on every call, so a caller can edit the returned list without affecting
     * later calls.
     */
    fun getMyBingeWatchData():MutableList<MyBingeWatch>{


        var list = mutableListOf<MyBingeWatch>(
            MyBingeWatch(
                0,
                "风月变1",
                "21",
                "",
                10
            ),
            MyBingeWatch(
                0,
                "风月变2",
                "21",
                "",
                10
            ),
            MyBingeWatch(
                0,
                "风月变3",
                "21",
                "",
                10
            ),
            MyBingeWatch(
                0,
                "风月变4",
                "21",
                "",
                10
            ),
            MyBingeWatch(
                0,
                "风月变5",
                "21",
                "",
                10
            ),
            MyBingeWatch(
                0,
                "风月变6",
                "21",
                "",
                10
            ),
            MyBingeWatch(
                0,
                "风月变7",
                "21",
                "",
                10
            )
        )


        return list
    }
}
