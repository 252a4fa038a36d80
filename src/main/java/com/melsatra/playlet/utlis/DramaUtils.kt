package com.melsatra.playlet.utlis

import android.content.Context
import com.melsatra.playlet.action.PlayInfoCallBack
import com.melsatra.playlet.action.ToastAction
import com.melsatra.playlet.http.csj.CSJPlayService
import com.melsatra.playlet.http.model.PlayInfoBean
import com.melsatra.playlet.ui.activity.DramaDetailActivity

/** Opens the detail screen of the drama with this id; a failed look-up is toasted. */
fun Int.toDramaDetail(context: Context?, toast: ToastAction) = toDramaDetail(this, context, toast)

@JvmName("toDramaDetailOf")
fun toDramaDetail(id: Int, context: Context?, toast: ToastAction) {
    CSJPlayService.requestDrama(listOf(id.toLong()), object : PlayInfoCallBack {
        override fun onSuccess(playList: MutableList<PlayInfoBean>) {
            val bean = playList.firstOrNull() ?: return
            context?.let { DramaDetailActivity.start(it, bean) }
        }

        override fun onError(code: Int, msg: String) {
            toast.toast(msg)
        }
    })
}
