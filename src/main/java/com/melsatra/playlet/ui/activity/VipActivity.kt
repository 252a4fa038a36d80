/*
 * Hosts two purchase pages, VIP membership and K-coin top-up, in a swipeable pager kept in step
 * with a tab list. Swiping the pager updates the tab highlight, and tapping a tab moves the pager.
 * The purchase button only shakes the agreement row until the user has toggled agreement on. Once
 * agreed, it reads purchase info from whichever page is shown and logs it. The page to open first
 * arrives as a fragment class in the intent extra, and it can only be resolved after both pages
 * are added.
 */
package com.melsatra.playlet.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.melsatra.base.FragmentPagerAdapter
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.app.AppFragment
import com.melsatra.playlet.ui.adapter.TabAdapter
import com.melsatra.playlet.ui.fragment.Vip.BuyKbFragment
import com.melsatra.playlet.ui.fragment.Vip.BuyVipFragment
import com.melsatra.playlet.utlis.AppUtils
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.appendLinker
import com.melsatra.playlet.utlis.setOnSingleTapListener
import com.melsatra.widget.layout.NestedViewPager

class VipActivity : AppActivity() {
    companion object {
        private const val INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass"

        /**
         * Generates a Java overload that omits the class, defaulting to the VIP page; the class
         * travels as a Serializable extra.
         */
        @JvmOverloads
        fun start(
            context: Context,
            fragmentClass: Class<out AppFragment<*>> = BuyVipFragment::class.java
        ) {
            context.startActivity(Intent(context, VipActivity::class.java).apply {
                putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass)

                // 如果不是 Activity 的上下文，需要加入新任务栈标记
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }
    }

    private val pagerAdapter: FragmentPagerAdapter<AppFragment<*>> by lazy { FragmentPagerAdapter(this) }
    private val tabAdapter: TabAdapter by lazy { TabAdapter(this, 3, true) }

    private val imgRuleCheck: ImageView? by lazy { findViewById(R.id.img_rule_check) }
    private val nvPager: NestedViewPager? by lazy { findViewById(R.id.nvPager) }
    private val rvTab: RecyclerView? by lazy { findViewById(R.id.rvTab) }
    private val clClick: ConstraintLayout? by lazy { findViewById(R.id.clClick) }

    private val llUserRule: LinearLayoutCompat? by lazy { findViewById(R.id.ll_user_rule) }
    private val tvUserRule: TextView? by lazy { findViewById(R.id.tv_user_rule) }

    /**
     * Gates the purchase tap; flipped only by setRuleAgree and false whenever the activity is
     * created.
     */
    private var isAgree =false

    override fun getLayoutId(): Int {
        return R.layout.vip_activity
    }

    override fun initView() {
        setRichText()
        pagerAdapter.apply {
            // Insertion order fixes page indices 0 and 1, which must match the tab order below
            // because tab and page positions are used interchangeably.
            addFragment(BuyVipFragment.newInstance(), "购买会员")
            addFragment(BuyKbFragment.newInstance(), "购买K币")
        }

        nvPager?.let {
            it.adapter = pagerAdapter
            // 设置页面切换监听器
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Keeps the tab highlight correct when the user swipes rather than taps a tab.
                override fun onPageSelected(position: Int) {
                    tabAdapter.setSelectedPosition(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

        rvTab?.apply {
            tabAdapter.addItem("VIP会员")
            tabAdapter.addItem("充值K币")
            tabAdapter.setOnTabListener(object : TabAdapter.OnTabListener {
                override fun onTabSelected(recyclerView: RecyclerView?, position: Int): Boolean {
                    nvPager?.setCurrentItem(position)
                    return true
                }
            })
            // Set after both items are added, so the list first binds with both tabs present.
            adapter = tabAdapter
        }


        clClick?.setOnSingleTapListener {
             if(!isAgree){
                 startAnim()
             }else{

                 // Any shown page that is not BuyVipFragment is cast to BuyKbFragment, so only
                 // these two page types are expected.
                 if(pagerAdapter.showFragment is BuyVipFragment){
                     (pagerAdapter.showFragment as BuyVipFragment).getBuyInfo().let {
                         // Logged at error level; a missing product prints as "null".
                         HiLogger.singleton().error("当前购买会员，购买id为${it.vipProductBean?.id},支付方式为${it.payMethod}")
                     }
                 }else{
                     (pagerAdapter.showFragment as BuyKbFragment).getBuyInfo().let {
                         HiLogger.singleton().error("当前购买K币，购买id为${it.kbBean?.id},支付方式为${it.payMethod}")
                     }
                 }
             }
        }

        // Must run after the fragments are added so the class can be matched. For example,
        // start(context, BuyKbFragment::class.java) resolves to index 1 and opens the K-coin page.
        val index = pagerAdapter.getFragmentIndex(getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS) as Class<*>?)
        switchFragment(index)
    }

    override fun initData() {

    }


    private fun switchFragment(fragmentIndex: Int) {
        // 如果要打开的 Fragment 为空，则不进行切换
        if (fragmentIndex == -1) {
            return
        }
        // Only the two added pages are valid targets; any other index leaves the pager on its
        // default page.
        if(fragmentIndex == 0 || fragmentIndex == 1){
            nvPager?.setCurrentItem(fragmentIndex)
            // The pager listener may also fire, but setting the tab directly keeps the highlight
            // correct even when the pager is already on this page.
            tabAdapter.setSelectedPosition(fragmentIndex)
        }
    }


    private fun startAnim(){
        // Shakes the agreement row horizontally between -10 and 10 pixels as a hint to agree
        // first; the last keyframe is 0 so the row ends at rest.
        val objectAnimator = ObjectAnimator.ofFloat(llUserRule, View.TRANSLATION_X, -10f, 0f, 10f, -10f, 0f, 10f, -10f, 0f, 10f, 0f)
        objectAnimator.duration = 300
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.start()
    }

    private fun setRichText(){
        tvUserRule?.let {
            //设置文本可点击
            it.movementMethod = LinkMovementMethod.getInstance()
            val richText = SpannableStringBuilder()
            // 基础文本部分
            richText.append("阅读并同意")
            // The click handler only shows a toast naming the document.
            richText.appendLinker(
                "《用户协议》",
                AppUtils.getColorById(this, R.color.color_red_B2791E),
                false
            ) {
               toast("点击用户协议")
            }
            richText.append("及")
            richText.appendLinker(
                "《隐私政策》",
                AppUtils.getColorById(this, R.color.color_red_B2791E),
                false
            ) {
               toast("点击隐私政策")
            }
            // Assigned after all spans are appended so the links are in place when the text is
            // first shown.
            it.text = SpannedString(richText)
        }
        llUserRule?.let {
            // Tapping anywhere on the row, not just the check icon, toggles agreement.
            it.setOnSingleTapListener {
                setRuleAgree()
            }
        }
    }

    private fun setRuleAgree(){
        // Each tap flips the state, and the icon is swapped to match: the agreed icon comes from
        // mipmap, the unchecked one from drawable.
        isAgree = !isAgree
       if(isAgree){
           imgRuleCheck?.setImageResource(R.mipmap.icon_circle_agree)
       }else{
           imgRuleCheck?.setImageResource(R.drawable.icon_circle_no_agree)
       }
    }
}
