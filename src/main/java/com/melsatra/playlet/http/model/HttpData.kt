/*
 * Wraps each response as a code, message and typed data; private setters leave outside code
 * read-only access.
 */
package com.melsatra.playlet.http.model

/**
 *    desc   : 统一接口数据结构
 */
open class HttpData<T> {

    /** 返回码 */
    var code: Int = 0
        /**
         * Code 0 counts as success and 1001 as token failure; any other code is neither.
         */
        private set

    private var msg: String? = null

    /** 提示语 */
    val message: String?
        get() = msg

    /** 数据结构 */
    var data: T? = null
        private set

    /** 请求成功  */
    val isRequestSucceed: Boolean
        get() = code == 0

    /** Token 失败  */
    val isTokenFailure: Boolean
        get() = code == 1001
}
