/*
 * Lets the user pick a VIP product from a list loaded by VipApi().getVipProduct() and a payment
 * method, then builds a VipApi.BuyInfo with buyType 0 from them. initView configures the list and
 * the payment tap handlers. initData creates and attaches the adapter, fills it and selects the
 * first product. getBuyInfo combines that selection with isSelectWxPay, the flag shared by the tap
 * handlers and setPayMethod.
 */
package com.melsatra.playlet.ui.fragment.Vip

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.app.AppFragment
import com.melsatra.playlet.databinding.BuyVipFragmentBinding
import com.melsatra.playlet.http.api.vip.VipApi
import com.melsatra.playlet.ui.adapter.vip.BuyVipProductAdapter
import com.melsatra.playlet.utlis.applyLinearLayoutManager
import com.melsatra.playlet.utlis.setOnSingleTapListener
import com.hi.dhl.binding.viewbind.FragmentViewBinding

class BuyVipFragment : AppFragment<AppActivity>() {
    companion object {
        fun newInstance() = BuyVipFragment()
    }

    private val binding: BuyVipFragmentBinding by FragmentViewBinding(BuyVipFragmentBinding::class.java, this)
    /**
     * Assigned in initData, not lazily. It is null before that call or when no context was
     * available, and the adapter?. calls then skip.
     */
    private var adapter: BuyVipProductAdapter? = null
    /**
     * Starts as true, so getBuyInfo reports payMethod 0 until the Alipay view is tapped.
     */
    private var isSelectWxPay = true

    override fun getLayoutId(): Int {
        return R.layout.buy_vip_fragment
    }

    override fun initView() {
        binding.rvProduct.applyLinearLayoutManager(0, hasFixedSize = true)
        binding.viewAliPay.setOnSingleTapListener {
            isSelectWxPay = false
            setPayMethod()
        }
        binding.viewWxPay.setOnSingleTapListener {
            isSelectWxPay = true
            setPayMethod()
        }
    }

    /**
     * Chooses each style with its own conditional. With isSelectWxPay true, the WeChat row gets
     * the fde8d5 background, the red text colour and the agree icon, while Alipay gets white,
     * black and no-agree. With false the two sets swap. Skipped entirely when there is no context.
     */
    private fun setPayMethod() {
        context?.let { ctx ->
            val wxBg = if (isSelectWxPay) R.drawable.shape_bg_corner_8_fde8d5 else R.drawable.shape_bg_corner_8_white
            val wxTextColor = if (isSelectWxPay) R.color.color_red_853A00 else R.color.color_text_black
            val wxAgreeIcon = if (isSelectWxPay) R.mipmap.icon_circle_agree else R.mipmap.icon_circle_no_agree
            val aliBg = if (isSelectWxPay) R.drawable.shape_bg_corner_8_white else R.drawable.shape_bg_corner_8_fde8d5
            val aliTextColor = if (isSelectWxPay) R.color.color_text_black else R.color.color_red_853A00
            val aliAgreeIcon = if (isSelectWxPay) R.mipmap.icon_circle_no_agree else R.mipmap.icon_circle_agree

            binding.viewWxPay.background = AppCompatResources.getDrawable(ctx, wxBg)
            binding.tvWx.setTextColor(ContextCompat.getColor(ctx, wxTextColor))
            binding.ivAgreeWx.background = AppCompatResources.getDrawable(ctx, wxAgreeIcon)
            binding.viewAliPay.background = AppCompatResources.getDrawable(ctx, aliBg)
            binding.tvAli.setTextColor(ContextCompat.getColor(ctx, aliTextColor))
            binding.ivAgreeAli.background = AppCompatResources.getDrawable(ctx, aliAgreeIcon)
        }

    }

    override fun initData() {
        // Built with the current context. If the context is null, adapter stays null, the list
        // gets no adapter and the next two calls are skipped.
        adapter = context?.let { BuyVipProductAdapter(it) }
        binding.rvProduct.setAdapter(adapter)
        adapter?.setData(VipApi().getVipProduct())
        // Runs after setData, so index 0 is the first loaded product.
        adapter?.setSelect(0)
    }

    // Pay type: 0 for WeChat, 1 for Alipay
    fun getBuyInfo() = VipApi.BuyInfo(buyType = 0, vipProductBean = adapter?.selectData!!, payMethod = if (isSelectWxPay) 0 else 1)
}
