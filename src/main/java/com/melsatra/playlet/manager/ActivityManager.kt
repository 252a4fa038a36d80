package com.melsatra.playlet.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the app's live activities in a stack, the most recently created or resumed on top.
 */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        private val instance = ActivityManager()

        @JvmStatic
        fun getInstance() = instance
    }

    private val activities = mutableListOf<Activity>()

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun getTopActivity(): Activity? = activities.lastOrNull()

    fun finishAllActivities() {
        activities.toList().forEach { if (!it.isFinishing) it.finish() }
    }

    private fun moveToTop(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = moveToTop(activity)

    override fun onActivityResumed(activity: Activity) = moveToTop(activity)

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
