package com.melsatra.playlet.http.csj

import android.content.Context
import android.view.View
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXService
import com.bytedance.sdk.djx.DJXUpdate
import com.bytedance.sdk.djx.IDJXElement
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.melsatra.playlet.action.IPlayInfoService
import com.melsatra.playlet.action.PlayCategoryCallBack
import com.melsatra.playlet.action.PlayInfoCallBack
import com.melsatra.playlet.action.VideoPlayCallBack
import com.melsatra.playlet.config.SDKConfig
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.model.PlayInfoBean
import com.melsatra.playlet.utlis.HiLogger

/**
 * The drama lists, players and cards of the app, over the short-drama SDK. Its dramas reach the callers as
 * PlayInfoBean; the SDK starts with the settings asset and the stored personal-recommendation switch.
 */
object CSJPlayService : IPlayInfoService {

    /** onInitSuc runs only when the SDK has started. */
    fun doInitTask(context: Context, onInitSuc: () -> Unit) {
        DJXSdk.init(context, SDKConfig.SDK_SETTINGS_CONFIG, UserGlobalConfig.isRecommendOpen) { success, msg ->
            HiLogger.singleton().error("短剧SDK初始化：$success $msg")
            if (success) {
                onInitSuc()
            }
        }
    }

    override fun requestAllDrama(page: Int, count: Int, order: Boolean, callBack: PlayInfoCallBack) =
        DJXSdk.service().requestAllDrama(page, count, order, dramas(callBack))

    override fun requestDrama(ids: List<Long>, callBack: PlayInfoCallBack) =
        DJXSdk.service().requestDrama(ids, dramas(callBack))

    override fun requestDramaByCategory(category: String, page: Int, count: Int, callBack: PlayInfoCallBack) =
        DJXSdk.service().requestDramaByCategory(category, page, count, dramas(callBack))

    override fun requestAllDramaByRecommend(page: Int, count: Int, callBack: PlayInfoCallBack) =
        DJXSdk.service().requestAllDramaByRecommend(page, count, dramas(callBack))

    override fun requestDramaCategoryList(callBack: PlayCategoryCallBack) =
        DJXSdk.service().requestDramaCategoryList(object : DJXService.Callback<List<String>> {
            override fun onSuccess(data: List<String>) = callBack.onSuccess(data.toMutableList())
            override fun onError(code: Int, msg: String) = callBack.onError(code, msg)
        })

    override fun searchDrama(query: String, isFuzzyQuery: Boolean, page: Int, count: Int, callBack: PlayInfoCallBack) =
        DJXSdk.service().searchDrama(query, isFuzzyQuery, page, count, dramas(callBack))

    /** The drama's player from infoBean.index: UserGlobalConfig.freeChapter episodes are free, unlockNumber unlocked. */
    override fun requestDramaDetail(unlockNumber: Int, infoBean: PlayInfoBean, videoPlayCallBack: VideoPlayCallBack): IDJXWidget =
        DJXSdk.createDramaDetail(infoBean.toDrama(), UserGlobalConfig.freeChapter, unlockNumber,
            player(videoPlayCallBack), object : IDJXDramaUnlockListener {
                override fun onLockStart(drama: DJXDrama, callback: IDJXDramaUnlockListener.UnlockCallback) =
                    videoPlayCallBack.onLockStart(drama, callback)

                override fun showCustomAd(drama: DJXDrama, callback: IDJXDramaUnlockListener.CustomAdCallback) =
                    videoPlayCallBack.showCustomAd(drama, callback)

                override fun onLockEnd() = videoPlayCallBack.onLockEnd()
            })

    override fun requestCategoryDramaList(videoPlayCallBack: VideoPlayCallBack): IDJXWidget =
        DJXSdk.createDramaFeed(player(videoPlayCallBack))

    override fun requestCardDrama(width: Int, id: Int, csjDramaCardCallBack: CSJDramaCardCallBack) =
        DJXSdk.loadDramaCard(id.toLong(), width, object : DJXService.Callback<IDJXElement> {
            override fun onSuccess(data: IDJXElement) = csjDramaCardCallBack.onSuccess(data)
            override fun onError(code: Int, msg: String) = csjDramaCardCallBack.onError(code, msg)
        })

    override fun getDramaHistory(page: Int, count: Int, callBack: PlayInfoCallBack) =
        DJXSdk.service().getDramaHistory(page, count, dramas(callBack))

    /** The stored switch; a change is stored and handed to the SDK. */
    override var personalRec: Boolean
        get() = UserGlobalConfig.isRecommendOpen
        set(value) {
            UserGlobalConfig.isRecommendOpen = value
            DJXUpdate.setPersonalRec(value) { isSuccess, code, msg ->
                HiLogger.singleton().error("个性化推荐：$value $isSuccess $code $msg")
            }
        }

    private fun dramas(callBack: PlayInfoCallBack) = object : DJXService.Callback<List<DJXDrama>> {
        override fun onSuccess(data: List<DJXDrama>) = callBack.onSuccess(data.mapTo(mutableListOf()) { it.toPlayInfo() })
        override fun onError(code: Int, msg: String) = callBack.onError(code, msg)
    }

    private fun player(callBack: VideoPlayCallBack) = object : IDJXDramaListener {
        override fun onPlay(drama: DJXDrama) = callBack.onVideoStartPlay(drama.toPlayInfo())
        override fun onPause(drama: DJXDrama) = callBack.onVideoPause(drama.toPlayInfo())
        override fun onContinue(drama: DJXDrama) = callBack.onVideoContinue(drama.toPlayInfo())
        override fun onProgress(position: Long) = callBack.onDurationChange(position)
        override fun onCompletion(drama: DJXDrama) = callBack.onVideoOver(drama.toPlayInfo())
        override fun onRequestFail(code: Int, msg: String?) = callBack.onRequestFail(code, msg)
        override fun createCustomView(drama: DJXDrama): View? = callBack.createCustomView(drama.toPlayInfo())
    }

    private fun DJXDrama.toPlayInfo() = PlayInfoBean(
        id = id, title = title, coverImage = coverImage, status = status, total = total, index = index,
        type = type, desc = desc, actionTime = actionTime
    )

    private fun PlayInfoBean.toDrama() = DJXDrama().also {
        it.id = id
        it.title = title
        it.coverImage = coverImage
        it.status = status
        it.total = total
        it.index = index
        it.type = type
        it.desc = desc
    }
}
