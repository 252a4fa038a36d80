/*
 * Base fragment that forwards loading-dialog calls to the attached AppActivity. It also acts as
 * its own HTTP listener, showing a toast with the server message for HttpData results and with the
 * exception message on failure.
 */
package com.melsatra.playlet.app

import com.melsatra.base.BaseFragment
import com.melsatra.playlet.action.ToastAction
import com.melsatra.playlet.http.model.HttpData
import com.hjq.http.listener.OnHttpListener

import okhttp3.Call

/**
 *    desc   : 业务 Fragment 基类
 */
abstract class AppFragment<A : AppActivity?> : BaseFragment<A>(), ToastAction, OnHttpListener<Any> {
    open fun isShowDialog(): Boolean {
        val activity: AppActivity? = getAttachActivity()
        // Returns false while no activity is attached instead of throwing.
        return if (activity == null) {
            false
        } else activity.isShowDialog()
    }

    open fun showDialog() {
        val activity: AppActivity? = getAttachActivity()
        activity?.showDialog()
    }

    open fun hideDialog() {
        val activity: AppActivity? = getAttachActivity()
        activity?.hideDialog()
    }

    ///////////////////////////////////////////////////////////////////////////

    override fun onStart(call: Call) {

    }

    override fun onSucceed(result: Any) {
        // Results of any other type are ignored without a toast.
        if (result !is HttpData<*>) {
            return
        }
        toast(result.message)
    }

    override fun onFail(e: Exception) {
        toast(e.message)
    }

    override fun onEnd(call: Call) {
    }
}
