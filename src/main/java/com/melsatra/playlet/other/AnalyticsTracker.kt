/*
 * Turns app UI actions into named analytics events with small parameter maps, and forwards each
 * one to AnalyticsTools.tracker, so every event passes that class's consent and init gate. A
 * single lazily created instance is shared app-wide. The methods themselves keep no state and only
 * choose the event name and the parameter values.
 */
package com.melsatra.playlet.other

import android.content.Context
import com.melsatra.playlet.app.AppApplication

class AnalyticsTracker(private val context:Context?) {
    companion object {
        @Volatile
        private var instance: AnalyticsTracker? = null
        @JvmStatic
        fun singleton(): AnalyticsTracker {
            if (instance == null) {
                synchronized(AnalyticsTracker::class.java) {
                    if (instance == null) {
                        // The context parameter is nullable, so this can store null if the
                        // application context is not set yet.
                        instance = AnalyticsTracker(AppApplication.appContext)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * userType above 0 is labelled "normal", and 0 or below "vip"; launchType stays an Int until
     * tracker turns it into text, so 2 becomes "2".
     */
    fun trackWelcomeActivityLaunch(launchType:Int, userType:Int)
            = AnalyticsTools.tracker("my_app_launch",mapOf(
        Pair("launch_type", launchType), Pair("user_type", if(userType > 0) "normal" else "vip")
    ))
    fun trackUserPrivacyPolicyAgree(action: Int) =
        AnalyticsTools.tracker("my_pryavcy_pop", mapOf(Pair("action", action)))

    /**
     * Targets 0 to 5 each pick a fixed tab label for the launch_type key, and user_type follows
     * the same above-zero rule as the launch event.
     */
    fun trackMainClick(target: Int, userType: Int) =
        AnalyticsTools.tracker("introduce_C", mapOf(Pair("launch_type",when(target) {
            0 ->{
                "首页"
            }
            1 -> {
                "剧场"
            }
            2 -> {
                "我的"
            }
            3 -> {
                "精选"
            }
            4 -> {
                "搜索"
            }
            5 ->
            {
                "追剧"
            }
            else -> {}
        }), Pair("user_type", if(userType > 0) "normal" else "vip")))
    fun trackHomeResume() {
        // A plain string value makes tracker send one label instead of a map.
        AnalyticsTools.tracker("my_main_page", "view")
    }
    fun trackReportDramaList() {
        // No value is given, so only the event name is recorded.
        AnalyticsTools.tracker("update_playlet")
    }

    /**
     * 开启或关闭青少年模式
     */
    fun trackUserYoungMode(action: Int) {
        AnalyticsTools.tracker("teen_mode", mapOf("action" to action))
    }

    //追剧详情页
    fun trackDramaDetail(dramaId: Long, type:String) {
        // The Long id is turned into text by tracker, so 1024 becomes "1024".
        AnalyticsTools.tracker("playlet_details_show", mapOf(
            Pair("skit_id", dramaId),
            Pair("type", type)
        ))
    }

    /**
     * duration is passed through unchanged, and its unit is whatever the caller measured.
     */
    fun trackDramaDetailExposureTime(dramaId: Long, type:String, duration: Long) {
        AnalyticsTools.tracker("playlet_details_duration", mapOf(
            Pair("skit_id", dramaId),
            Pair("type", type),
            Pair("duration", duration),
        ))
    }

    fun trackTypeClick(type:String) {
        AnalyticsTools.tracker("playlet_classity_click", mapOf(
            Pair("type", type),
        ))
    }

    fun trackUserSearch(text: String) {
        AnalyticsTools.tracker("playlet_search", mapOf(
            Pair("text", text),
        ))
    }

    /**
     * node and type are free text from the caller and are sent as given.
     */
    fun trackDramaUnlock(dramaId: Long, node: String, type: String) {
        AnalyticsTools.tracker("playlet_unlock", mapOf(
            Pair("skit_id", dramaId),
            Pair("node", node),
            Pair("type", type),
        ))
    }

    fun trackDramaLike(dramaId: Long, node: String, name: String, type: String) {
        AnalyticsTools.tracker("playlet_like", mapOf(
            Pair("skit_id", dramaId),
            Pair("node", node),
            Pair("name", name),
            Pair("type", type),
        ))
    }

    /**
     * Sends the same three keys as the home click events but under its own event name.
     */
    fun trackDramaFavorite(dramaId: Long, name: String, type: String) {
        AnalyticsTools.tracker("aylet_favorite", mapOf(
            Pair("skit_id", dramaId),
            Pair("name", name),
            Pair("type", type),
        ))
    }
    fun trackHomeToDetailClick(dramaId: Long, name: String, type: String) {
        AnalyticsTools.tracker("home_allclick", mapOf(
            Pair("skit_id", dramaId),
            Pair("name", name),
            Pair("type", type),
        ))
    }
    fun trackHomeToNextClick(dramaId: Long, name: String, type: String) {
        AnalyticsTools.tracker("home_nextclick", mapOf(
            Pair("skit_id", dramaId),
            Pair("name", name),
            Pair("type", type),
        ))
    }
}
