package com.melsatra.playlet.http.model

import android.app.Application
import android.net.ConnectivityManager
import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonParseException
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestHandler
import com.melsatra.playlet.R
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type

/**
 * Reads the app server's answers for EasyHttp: the body as the listener's type (the raw text when it asks for a
 * String). An HttpData succeeds with code 0; code 1001 fails as a token failure, any other code with the server's
 * message. Network and parse failures become messages the callers show.
 */
class RequestHandler(private val application: Application) : IRequestHandler {

    override fun requestSucceed(lifecycle: LifecycleOwner, api: IRequestApi, response: Response, type: Type): Any? {
        if (!response.isSuccessful) {
            throw Exception("服务器响应异常（${response.code()}），请稍后再试")
        }
        val text = response.body()?.string() ?: ""
        if (type == String::class.java) {
            return text
        }
        val result: Any? = GsonFactory.getSingletonGson().fromJson(text, type)
        if (result is HttpData<*>) {
            if (result.isTokenFailure) {
                throw Exception("登录已失效，请重新登录")
            }
            if (!result.isRequestSucceed) {
                throw Exception(result.message)
            }
        }
        return result
    }

    override fun requestFail(lifecycle: LifecycleOwner, api: IRequestApi, e: Exception): Exception = when (e) {
        is IOException -> {
            val connectivity = application.getSystemService(ConnectivityManager::class.java)
            if (connectivity?.activeNetworkInfo?.isConnected == true) {
                IOException("服务器连接异常，请稍后再试", e)
            } else {
                IOException(application.getString(R.string.common_network_error), e)
            }
        }
        is JsonParseException -> Exception("数据解析异常，请稍后再试", e)
        else -> e
    }
}
