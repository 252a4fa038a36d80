/*
 * Listener for a drama player widget. It gets playback changes for a PlayInfoBean, duration,
 * request failures and an optional overlay view from createCustomView. For locked episodes it
 * receives UnlockCallback and CustomAdCallback objects to answer through, plus onLockEnd.
 */
package com.melsatra.playlet.action

import android.view.View

import com.melsatra.playlet.http.model.PlayInfoBean
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama

interface VideoPlayCallBack {

    fun onVideoStartPlay(playInfoBean: PlayInfoBean)

    fun onVideoPause(playInfoBean: PlayInfoBean)

    fun onVideoContinue(playInfoBean: PlayInfoBean)

    fun onDurationChange(duration:Long)

    fun onRequestFail(code:Int,msg:String?)

    fun createCustomView(playInfoBean: PlayInfoBean):View?

    fun onVideoOver(playInfoBean: PlayInfoBean)

    fun onLockStart(drama:DJXDrama, unlockCallBack: IDJXDramaUnlockListener.UnlockCallback)

    fun showCustomAd(drama:DJXDrama, customAdCallback: IDJXDramaUnlockListener.CustomAdCallback)

    fun onLockEnd()


}
