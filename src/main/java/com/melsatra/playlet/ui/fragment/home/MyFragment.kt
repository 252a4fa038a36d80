/*
 * Runs the profile tab: tap handlers open the VIP, purchase, liked-list, settings, record-list and
 * customer-service screens, while a header shows the user ID and nickname read from
 * UserGlobalConfig. initData requests user info once and copies its union id into
 * UserGlobalConfig.wxId. onResume redraws the header from the current login flags each time the
 * fragment resumes. EventBus messages, delivered on the main thread, update the header when a
 * WeChat login succeeds or the user logs out.
 */
package com.melsatra.playlet.ui.fragment.home

import com.melsatra.base.event.EventMessage
import com.melsatra.playlet.R
import com.melsatra.playlet.app.TitleBarFragment
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.databinding.MyFragmentBinding
import com.melsatra.playlet.http.api.user.UserInfoApi
import com.melsatra.playlet.ui.activity.BrowserActivity
import com.melsatra.playlet.ui.activity.DramaWatchRecordListActivity
import com.melsatra.playlet.ui.activity.HomeActivity
import com.melsatra.playlet.ui.activity.LikeListActivity
import com.melsatra.playlet.ui.activity.LoginNewActivity
import com.melsatra.playlet.ui.activity.SettingActivity
import com.melsatra.playlet.ui.activity.VipActivity
import com.melsatra.playlet.ui.fragment.Vip.BuyKbFragment
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.setOnSingleTapListener
import com.melsatra.playlet.utlis.setGone
import com.gyf.immersionbar.ImmersionBar
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyFragment : TitleBarFragment<HomeActivity>() {
    private val binding by FragmentViewBinding(MyFragmentBinding::class.java, this)
    companion object {
        fun newInstance(): MyFragment {
            return MyFragment()
        }
    }

    override fun getStatusBarConfig(): ImmersionBar {
        return ImmersionBar.with(this).navigationBarColor(R.color.white)
    }

    override fun isStatusBarEnabled(): Boolean {
        // Inverts the base class result, so the status bar setup is enabled exactly when the
        // parent would disable it.
        return !super.isStatusBarEnabled()
    }

    override fun getLayoutId(): Int {
        return R.layout.my_fragment
    }

    override fun initView() {
        binding.ivLeft.setOnSingleTapListener {
            // Context is null while the fragment is detached, so a tap at that moment does
            // nothing.
            context?.let {
                VipActivity.start(it)
            }
        }
        binding.ivRight.setOnSingleTapListener {
            context?.let {
                // Opens the same activity as the left icon, but also passes BuyKbFragment's class.
                VipActivity.start(it,BuyKbFragment::class.java)
            }
        }
        binding.clMyGood.setOnSingleTapListener {
            context?.let {
                LikeListActivity.start(it)
            }
        }
        binding.clSetting.setOnSingleTapListener {
            context?.let {
                SettingActivity.start(it)
            }
        }
        //消费记录
        binding.clXfjl.setOnSingleTapListener {
            context?.let {
                DramaWatchRecordListActivity.start(it)
            }
        }
        //客服
        binding.clService.setOnSingleTapListener {
            context?.let {
                BrowserActivity.start(it,UserGlobalConfig.customerService,"客服")
            }
        }
    }

    override fun initData() {
        // The error callback is empty and a null userInfo is skipped, so in both cases wxId keeps
        // its previous value.
        UserInfoApi().getUserInfo(this,this,
            { userInfo ->
            userInfo?.let {
                UserGlobalConfig.wxId = userInfo.device_info.union_id
            }
        }, {

        })
    }


    override fun onResume() {
        binding.tvId.text = "ID:${UserGlobalConfig.userId}"
        // isLogin controls only the ID label; the name label follows the separate isWxLogin flag.
        binding.tvId.setGone(!UserGlobalConfig.isLogin )
        if (UserGlobalConfig.isWxLogin) {
            // Clears the login tap handler that an earlier resume may have attached while the user
            // was logged out.
            binding.tvName.setOnClickListener(null)
            binding.tvName.text = UserGlobalConfig.userNickname
        }else{
            binding.tvName.text = "点击登录"
            binding.tvName.setOnSingleTapListener {
                LoginNewActivity.start(context)
            }
        }
        super.onResume()
    }

    //接受通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventMessage<Int>) {
        // Only these two tags are handled; any other message is ignored.
        if(message.tag == "event_wx_login_suc"){
            HiLogger.singleton().error("微信登录成功收到消息")
            binding.tvName.text = UserGlobalConfig.userNickname
        }else if(message.tag == "event_user_logout"){
            binding.tvId.setGone(true)
            binding.tvName.text = "点击登录"
        }
    }
}
