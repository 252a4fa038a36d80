/*
 * Fetches one page of dramas for a category, turns each returned item into a PlayInfoBean and, in
 * a separate method, forwards keyword searches to CSJPlayService. The instance is itself the
 * request: getTypeContent first writes the page, page_size and type_id fields and the sign and
 * timeStamp headers, and only then hands the object to EasyHttp. Results go to onSuc with a
 * last-page flag, and failures go to onFail.
 */
package com.melsatra.playlet.http.api.drama

import androidx.lifecycle.LifecycleOwner
import com.melsatra.playlet.action.PlayInfoCallBack
import com.melsatra.playlet.http.csj.CSJPlayService
import com.melsatra.playlet.http.model.HttpListData
import com.melsatra.playlet.http.model.PlayInfoBean
import com.melsatra.playlet.utlis.headerSignEncode
import com.hjq.http.EasyHttp
import com.hjq.http.annotation.HttpHeader
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener

class DramaTypeContentApi : IRequestApi {
    /**
     * These fields have no annotation, so EasyHttp sends them as request parameters; the defaults
     * apply only until getTypeContent overwrites them.
     */
    private var page = 1
    private var page_size = 10
    private var type_id = ""

    /**
     * Recomputed on every getTypeContent call, so a value from an earlier request never carries
     * over.
     */
    @HttpHeader
    private var sign = ""

    @HttpHeader
    private var timeStamp = ""

    override fun getApi(): String {
        return "short/search"
    }


    fun getTypeContent(
        typId: String,
        page: Int,
        pageSize: Int,
        lifecycleOwner: LifecycleOwner,
        callback: OnHttpListener<Any>,
        onSuc: (List<PlayInfoBean>, isLastPage: Boolean) -> Unit,
        onFail: (() -> Unit)? = null
    ) {
        // The same seconds value goes into the signature and the timeStamp header, so the two
        // headers always agree.
        val tamp = System.currentTimeMillis() / 1000 //转化为10位时间戳
        val request = EasyHttp.get(lifecycleOwner)
        this.page = page
        page_size = pageSize
        // The signed map uses the same values that are assigned to the parameter fields, so the
        // headers describe the request that is actually sent.
        sign = (mutableMapOf("page" to page, "page_size" to pageSize, "type_id" to typId).headerSignEncode(tamp))
        timeStamp = tamp.toString()
        type_id = typId
        request.api(this).request(object : HttpCallback<HttpListData<DramaTypeContentBean>?>(
            callback
        ) {
            override fun onSucceed(result: HttpListData<DramaTypeContentBean>?) {

                // Stays empty when result, data or items is null, so onSuc still runs and receives
                // zero items.
                val dataList = mutableListOf<PlayInfoBean>()
                result?.let { it ->
                    it.data?.let { its ->
                        its.items?.let {
                            for (bean in it) {
                                val palyInfoBean = PlayInfoBean()
                                // Ids and creation times are widened from Int to Long, and index
                                // is set to 1 for every mapped item.
                                palyInfoBean.id = bean.skit_id.toLong()
                                palyInfoBean.collectCount = bean.collect_num
                                palyInfoBean.coverImage = bean.cover_image
                                palyInfoBean.local_image = bean.local_image
                                palyInfoBean.createTime = bean.create_time.toLong()
                                palyInfoBean.desc = bean.desc
                                palyInfoBean.scriptAuthor = bean.script_author
                                palyInfoBean.scriptName = bean.script_name
                                palyInfoBean.status = bean.status
                                palyInfoBean.title = bean.title
                                palyInfoBean.total = bean.total
                                palyInfoBean.type = bean.type
                                palyInfoBean.index = 1
                                dataList.add(palyInfoBean)
                            }
                        }
                    }
                }
                // A null result or a missing flag counts as not the last page.
                val isLastPage = if (result?.data?.isLastPage == true) true else false
                onSuc.invoke(dataList, isLastPage)
                // Calling super after onSuc keeps the shared OnHttpListener informed as well.
                super.onSucceed(result)
            }

            override fun onFail(e: java.lang.Exception?) {
                // When onFail is null this call does nothing, but super still reports the error.
                onFail?.invoke()
                super.onFail(e)

            }
        })

    }

    /**
     * Uses none of this class's fields or headers. It only adapts CSJPlayService's callback into
     * two lambdas and passes on just the error message, not the code.
     */
    fun getSearchContent(
        keyword: String, page: Int, count: Int,
        onSuc: (List<PlayInfoBean>) -> Unit, onErr: (String?) -> Unit
    ) {
        CSJPlayService.searchDrama(keyword, true, page, count, object : PlayInfoCallBack {
            override fun onError(code: Int, msg: String) {
                onErr.invoke(msg)
            }

            override fun onSuccess(playList: MutableList<PlayInfoBean>) {
                onSuc.invoke(playList)
            }
        })

    }


    /**
     * One item as the server sends it; type_id is parsed but never copied into PlayInfoBean.
     */
    data class DramaTypeContentBean(
        val collect_num: Int,
        val cover_image: String? = null,
        val create_time: Int,
        val desc: String? = null,
        val script_author: String? = null,
        val script_name: String? = null,
        val skit_id: Int,
        val status: Int,
        val title: String? = null,
        val total: Int,
        val type: String? = null,
        val type_id: Int,
        val local_image: String? = null,
    )
}
