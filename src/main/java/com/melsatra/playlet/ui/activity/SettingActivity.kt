/*
 * Settings screen for account, playback, cache and update options. initView copies flags from
 * UserGlobalConfig and CSJPlayService into the two switches and sets which rows are visible.
 * onClick handles each row tap, and onCheckedChanged writes switch changes back to config and, for
 * the recommend switch, to DJXUpdate. Cancelling the account chains callbacks: cancellation, then
 * offline login for a fresh account, then the free-chapter request, broadcast events and finish.
 * Logout only resets login flags, posts an event and closes the screen.
 */
package com.melsatra.playlet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import com.melsatra.base.event.EventbusManager
import com.melsatra.playlet.R
import com.melsatra.playlet.aop.SingleClick
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.api.user.FreeChapterApi
import com.melsatra.playlet.http.api.user.LoginOfflineApi
import com.melsatra.playlet.http.api.user.UserCancelAccountApi
import com.melsatra.playlet.http.csj.CSJPlayService
import com.melsatra.playlet.manager.CacheDataManager
import com.melsatra.playlet.other.AnalyticsTools
import com.melsatra.playlet.other.AppConfig
import com.melsatra.playlet.ui.dialog.CancelAccountDialog
import com.melsatra.playlet.ui.dialog.HintDialog
import com.melsatra.playlet.ui.dialog.UpdateDialog
import com.melsatra.playlet.utlis.getOaid
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.SpUtil
import com.melsatra.playlet.utlis.setGone
import com.melsatra.playlet.utlis.image.glide.GlideApp
import com.melsatra.widget.view.SwitchButton
import com.bytedance.sdk.djx.DJXUpdate
import com.bytedance.sdk.djx.IDJXRecSwitchCallback
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *    desc   : 设置页面
 */
class SettingActivity : AppActivity(), SwitchButton.OnCheckedChangeListener {


    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, because Android requires
         * it when an activity is started from outside an activity task.
         */
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.setting_activity
    }

    /**
     * Each view is looked up on first access, after the layout from getLayoutId is in place, and
     * is nullable so a missing id leaves its row untouched.
     */
    private val tvClearCache: TextView? by lazy { findViewById(R.id.tvClearCache) }
    private val sbLock: SwitchButton? by lazy { findViewById(R.id.sbLock) }
    private val sbRecommend: SwitchButton? by lazy { findViewById(R.id.sbRecommend) }
    private val llCheckUpdate: LinearLayout? by lazy { findViewById(R.id.llCheckUpdate) }
    private val cvLoginOut: CardView? by lazy { findViewById(R.id.cvLoginOut) }
    private val tvChannel: TextView? by lazy { findViewById(R.id.tvChannel) }

    override fun initView() {
        // The logout card is hidden whenever isWxLogin is false.
        cvLoginOut.setGone(!UserGlobalConfig.isWxLogin)
        tvChannel?.text = "App1.0.0_${AppConfig.getAppChannelName()}"
        sbLock?.isChecked = UserGlobalConfig.isUnLockOpen
        sbRecommend?.isChecked = CSJPlayService.personalRec
        // Listeners are attached only after the initial checked states are set, so restoring those
        // states does not pass through onCheckedChanged.
        sbLock?.setOnCheckedChangeListener(this)
        sbRecommend?.setOnCheckedChangeListener(this)
        setOnClickListener(
            R.id.clLock,
            R.id.cvLoginOut,
            R.id.clCheck,
            R.id.clRecommend,
            R.id.clPrivacy,
            R.id.clAbout,
            R.id.clClearCache,
            R.id.clYouth,
            R.id.clCancelAccount
        )
        // The update row is shown only when newVersion is numerically newer than the running
        // version name; onClick repeats the same check.
        if (isNewerVersion(UserGlobalConfig.newVersion, AppConfig.versionName)) {
            llCheckUpdate?.visibility = View.VISIBLE
        } else {
            llCheckUpdate?.visibility = View.GONE
        }

    }

    override fun initData() {
        tvClearCache?.text =CacheDataManager.getTotalCacheSize(this)
    }

    /**
     * Compares dot-separated versions field by field as integers, and a missing or non-numeric
     * field counts as 0. For example, "1.10" vs "1.9" gives 10 > 9, so true. "1.0" vs "1" is equal
     * in every field, so false, and a newer version is never reported for equal strings.
     */
    private fun isNewerVersion(newVersion: String, current: String): Boolean {
        val a = newVersion.split('.')
        val b = current.split('.')
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return x > y
        }
        return false
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.clCancelAccount -> {
                CancelAccountDialog.Builder(this)
                    .setOnAgreeListener{
                        // Runs only after the server accepts the cancellation; local account data
                        // is cleared before a new account is requested.
                        UserCancelAccountApi().cancelAccount(this,this,{
                            toast("注销账号成功")
                            //清除所有账户相关信息
                            SpUtil.clearAll()
                            AnalyticsTools.clearUserId()
                            UserGlobalConfig.isPrivacyAgreement = true

                            //获取新账户
                            LoginOfflineApi().loginOff(getOaid(),this@SettingActivity,this,{
                                HiLogger.singleton().error("登录成功")
                                UserGlobalConfig.isLogin = true
                                UserGlobalConfig.userLogout = false
                                HiLogger.singleton().error("UserGlobalConfig.userId=${it?.user_no}")
                                it?.let { it1 -> UserGlobalConfig.saveUserInfo(it1) }
                                // The free-chapter result fills unlock count, free chapters and
                                // customer service into UserGlobalConfig.
                                FreeChapterApi().getFreeChapter(this@SettingActivity, this@SettingActivity, {
                                    HiLogger.singleton().error(it?.unlock_num.toString())
                                    it?.let { it1 ->
                                        UserGlobalConfig.unLockNum = it1.unlock_num
                                        UserGlobalConfig.freeChapter = it1.free_chapter
                                        // TextUtils.isEmpty treats null and "" alike, and either
                                        // falls back to AppConfig.serviceUrl.
                                        UserGlobalConfig.customerService =  if(!TextUtils.isEmpty(it1.customer_service))  it1.customer_service else AppConfig.serviceUrl
                                    }
                                })
                                // These events are posted and the activity finished directly after
                                // getFreeChapter is called, not inside its callback.
                                EventbusManager.post(0, "event_user_close_account")
                                EventbusManager.postSticky(0, "event_csj_dj_init_success_application")
                               finish()
                            },{
                                // If the new-account login fails, the account stays cancelled and
                                // a retry hint is shown on this screen.
                                HintDialog.Builder(this).setContent("登录失败，请重试").show()
                                HiLogger.singleton().error("登录失败")
                            })



                        })

                    }
                    .show()
            }
            R.id.clCheck -> {
                // Uses the same comparison as initView, so when the versions are equal or the
                // stored one is older, only a "no update" toast appears.
                if (isNewerVersion(UserGlobalConfig.newVersion, AppConfig.versionName)) {
                    UpdateDialog.Builder(this)
                        .setVersionName(UserGlobalConfig.newVersion)
                        .setForceUpdate(false)
                        .setUpdateLog(UserGlobalConfig.newVersionContent)
                        .show()
                } else {
                    toast(R.string.update_no_update);
                }
            }
            // Tapping the row flips the switch and stores personalRec directly; isRecommendOpen
            // and DJXUpdate are handled in onCheckedChanged.
            R.id.clRecommend -> {
                sbRecommend?.let {
                    it.isChecked = !it.isChecked
                    CSJPlayService.personalRec = it.isChecked
                }
            }
            R.id.clPrivacy -> {
                BrowserActivity.start(
                    this,
                    AppConfig.privacyAgreement,
                    "隐私政策"
                )
            }
            R.id.clAbout -> {
                startActivity(AboutActivity::class.java)
            }
            R.id.clClearCache -> {
                // Memory cache is cleared on the main thread. Disk cache and app cache clearing
                // run on Dispatchers.IO, because Glide's clearDiskCache must not run on the main
                // thread.
                GlideApp.get(this).clearMemory()
                this.lifecycleScope.launch(Dispatchers.IO){
                    //clear cache first.
                    CacheDataManager.clearAllCache(this@SettingActivity)
                    GlideApp.get(this@SettingActivity).clearDiskCache()
                    // The size is recomputed after clearing and written to the TextView back on
                    // the main thread.
                    withContext(Dispatchers.Main){
                        tvClearCache?.text = CacheDataManager.getTotalCacheSize(this@SettingActivity)
                    }

                }
            }
            R.id.clLock -> {
                // Only the switch state changes here; isUnLockOpen is written in onCheckedChanged
                // when the switch reports the change.
                sbLock?.let { it.isChecked = !(it.isChecked) }
            }
            R.id.clYouth -> {
                SetYoungModeActivity.start(this)
            }
            R.id.cvLoginOut -> {
                // Logout changes only local flags and posts event_user_logout; no server call is
                // made before finishing.
                UserGlobalConfig.userLogout = true
                UserGlobalConfig.isWxLogin = false
                UserGlobalConfig.isLogin = false
                EventbusManager.post(0, "event_user_logout")
                finish()
            }
        }
    }

    /**
     * Persists each switch by its view id; ids other than the two switches are ignored.
     */
    override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
        when (button.id) {
            R.id.sbLock -> {
                UserGlobalConfig.isUnLockOpen = checked
            }
            R.id.sbRecommend -> {
                UserGlobalConfig.isRecommendOpen = checked
                // The personal recommendation preference is also pushed to the DJX SDK; the result
                // callback has no body, so success and failure are handled the same.
                DJXUpdate.setPersonalRec(checked,object : IDJXRecSwitchCallback {
                    override fun onResult(isSuccess: Boolean, code: Int, msg: String?) {
                    }

                })
            }
            else -> {}
        }
    }

    /**
     * Extends the base status bar setup with black status and navigation bars, and auto dark icons
     * are enabled with 0.2f passed as the threshold.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .navigationBarColor(R.color.black)
            .statusBarColor(R.color.black)
            .autoStatusBarDarkModeEnable(true, 0.2f)
    }

}
