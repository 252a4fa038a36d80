/*
 * Uses a page of items as the data, with page index, page size and total count.
 */
package com.melsatra.playlet.http.model

import kotlin.math.ceil

/**
 *    desc   : 统一接口数据结构
 */
class HttpListData<T> : HttpData<HttpListData.ListBean<T>>() {
    class ListBean<T>{
        private var list: List<T>? = null
        private var page: Int = 0
        private var page_size: Int = 0
        private var total: Int = 0

        val items: List<T>?
            get() = list

        fun getPageIndex(): Int {
            return page
        }

        fun getPageSize(): Int {
            return page_size
        }

        val totalNumber: Int
            get() = total

        /**
         * For example, total 25 and page_size 10 give ceil(2.5) = 3, so only page 3 or higher
         * counts as last; total 0 makes any page last.
         */
        val isLastPage: Boolean
            get() = ceil(total.toFloat() / page_size) <= page
    }
}
