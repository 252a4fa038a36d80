/*
 * Shows a two-column grid of items loaded from VipApi().getKbData() next to two payment choices,
 * and turns the chosen item and payment into a VipApi.BuyInfo with buyType 1. initView sets up the
 * grid and the payment tap handlers. initData attaches the adapter, fills it and selects the first
 * entry. getBuyInfo reads the adapter's selection and the isSelectWxPay flag, which the tap
 * handlers and setPayMethod also share.
 */
package com.melsatra.playlet.ui.fragment.Vip

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.app.AppFragment
import com.melsatra.playlet.databinding.BuyKbFragmentBinding
import com.melsatra.playlet.http.api.vip.VipApi
import com.melsatra.playlet.ui.adapter.vip.BuyKbAdapter
import com.melsatra.playlet.utlis.applyGridLayoutManager
import com.melsatra.playlet.utlis.setOnSingleTapListener
import com.hi.dhl.binding.viewbind.FragmentViewBinding

class BuyKbFragment : AppFragment<AppActivity>() {
    companion object {
        fun newInstance() = BuyKbFragment()
    }

    private val binding: BuyKbFragmentBinding by FragmentViewBinding(BuyKbFragmentBinding::class.java, this)
    /**
     * Created on first access, from initData. If the fragment has no context at that moment the
     * result is null and stays cached as null, so every later adapter?. call does nothing.
     */
    private val adapter by lazy { context?.let { BuyKbAdapter(it) } }
    /**
     * Starts as true, so WeChat counts as chosen until the Alipay view is tapped. setPayMethod
     * runs only from the tap handlers, so nothing here restyles the views before the first tap.
     */
    private var isSelectWxPay = true

    override fun getLayoutId(): Int {
        return R.layout.buy_kb_fragment
    }

    override fun initView() {
        binding.rv.applyGridLayoutManager(2, hasFixedSize = true)
        binding.viewAliPay.setOnSingleTapListener {
            isSelectWxPay = false
            setPayMethod()
        }
        binding.viewWxPay.setOnSingleTapListener {
            isSelectWxPay = true
            setPayMethod()
        }
        binding.viewWxPay.setOnSingleTapListener {
            isSelectWxPay = true
            setPayMethod()
        }
    }

    /**
     * Restyles both payment rows from isSelectWxPay. The selected row gets the wx* background,
     * text colour and agree icon, and the other row gets the ali* set. So wx* and ali* here mean
     * selected and unselected styling, not a fixed provider. Does nothing when there is no
     * context.
     */
    private fun setPayMethod() {
        context?.let { ctx ->
            val wxBg = R.drawable.shape_bg_corner_8_fde8d5
            val wxTextColor = R.color.color_red_853A00
            val wxAgreeIcon = R.mipmap.icon_circle_agree
            val aliBg = R.drawable.shape_bg_corner_8_white
            val aliTextColor = R.color.color_text_black
            val aliAgreeIcon = R.mipmap.icon_circle_no_agree
            if (isSelectWxPay) {
                binding.viewWxPay.background = AppCompatResources.getDrawable(ctx, wxBg)
                binding.tvWx.setTextColor(ContextCompat.getColor(ctx, wxTextColor))
                binding.ivAgreeWx.background = AppCompatResources.getDrawable(ctx, wxAgreeIcon)
                binding.viewAliPay.background = AppCompatResources.getDrawable(ctx, aliBg)
                binding.tvAli.setTextColor(ContextCompat.getColor(ctx, aliTextColor))
                binding.ivAgreeAli.background = AppCompatResources.getDrawable(ctx, aliAgreeIcon)

            } else {
                binding.viewWxPay.background = AppCompatResources.getDrawable(ctx, aliBg)
                binding.tvWx.setTextColor(ContextCompat.getColor(ctx, aliTextColor))
                binding.ivAgreeWx.background = AppCompatResources.getDrawable(ctx, aliAgreeIcon)
                binding.viewAliPay.background = AppCompatResources.getDrawable(ctx, wxBg)
                binding.tvAli.setTextColor(ContextCompat.getColor(ctx, wxTextColor))
                binding.ivAgreeAli.background = AppCompatResources.getDrawable(ctx, wxAgreeIcon)
            }
        }

    }

    override fun initData() {
        // setSelect(0) comes after setData so that index 0 refers to the loaded list, which gives
        // getBuyInfo a selection to read.
        binding.rv.setAdapter(adapter)
        adapter?.setData(VipApi().getKbData())
        adapter?.setSelect(0)
    }

    // Pay type: 0 for WeChat, 1 for Alipay
    fun getBuyInfo() = VipApi.BuyInfo(buyType = 1, kbBean = adapter?.selectData!!, payMethod = if (isSelectWxPay) 0 else 1)
}
