/*
 * Contract for fetching short-drama data. List queries by page, ids, category, search text or
 * history report a MutableList<PlayInfoBean> through PlayInfoCallBack, and category names come
 * through PlayCategoryCallBack. The detail and category screens return an IDJXWidget at once and
 * report playback and unlock events through VideoPlayCallBack. Card requests answer through
 * CSJDramaCardCallBack.
 */
package com.melsatra.playlet.action

import com.melsatra.playlet.http.csj.CSJDramaCardCallBack
import com.melsatra.playlet.http.model.PlayInfoBean
import com.bytedance.sdk.djx.IDJXWidget

interface IPlayInfoService {

      fun requestAllDrama(page:Int, count:Int, order:Boolean,callBack: PlayInfoCallBack)

      fun requestDrama(ids:List<Long>,callBack: PlayInfoCallBack)

      fun requestDramaByCategory(category:String,page:Int, count:Int,callBack: PlayInfoCallBack)

      fun requestAllDramaByRecommend(page:Int, count:Int,callBack: PlayInfoCallBack)

      fun requestDramaCategoryList(callBack: PlayCategoryCallBack)

      fun searchDrama(query: String,
                      isFuzzyQuery: Boolean,
                      page: Int,
                      count: Int,
                      callBack: PlayInfoCallBack)

      fun requestDramaDetail(unlockNumber: Int, infoBean: PlayInfoBean, videoPlayCallBack: VideoPlayCallBack): IDJXWidget

      fun requestCategoryDramaList(videoPlayCallBack: VideoPlayCallBack):IDJXWidget

      fun requestCardDrama(width: Int, id: Int, csjDramaCardCallBack: CSJDramaCardCallBack)

      fun getDramaHistory(page:Int,count:Int,callBack: PlayInfoCallBack)

      var personalRec:Boolean


}
