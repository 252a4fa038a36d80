/*
 * Holds one drama's listing and playback-progress data as a Serializable value, with a derived
 * image that prefers the local copy.
 */
package com.melsatra.playlet.http.model

import java.io.Serializable

data class PlayInfoBean(
    var id: Long = 0,
    var title: String? = null,
    var coverImage: String? = null,

    /*0:完结，1：未完结*/
    var status: Int = 0,

    var total: Int = 0,
    var index: Int = 0,
    var unlockIndex: Int = 0, // 首次付费集数
    var type: String? = null,
    var desc: String? = null,
    var scriptName: String? = null,
    var scriptAuthor: String? = null, // 编剧
    var createTime: Long = 0,
    var actionTime: Long = 0,
    var gid: Long = 0,
    var currentDuration: Int = 0, // 观看时长
    var layoutType: Int=0,
    var collectCount: Int = 0,
    var local_image: String? = null // 本地图片
) : Serializable {

    /**
     * Returns coverImage when local_image is null or empty, so an empty local path counts as
     * absent.
     */
    val image: String?
        get() = if (local_image.isNullOrEmpty()) {
            coverImage
        } else {
            local_image
        }
    /**
     * These codes are the values stored in the status and layoutType fields.
     */
    companion object {
        val STATUS_DRAMA_FINISHED = 0


        val STATUS_DRAMA_UNFINISHED = 1

        val LAYOUT_TYPE_ONE = 0

        val LAYOUT_TYPE_THREE = 1
    }
}
