/*
 * Supplies VIP products and KB entries as fixed in-memory lists built on each call, with no
 * request made. BuyInfo pairs one chosen VIP product or KB entry with a buy type and payment
 * method.
 */
package com.melsatra.playlet.http.api.vip

import com.hjq.http.config.IRequestApi

class VipApi : IRequestApi {
    data class VipProductBean(
        var id: Int,
        var name: String,
        var price: Int,
        var discount: Int,
        var discountType: Int,
    )

    /**
     * buyType and payMethod default to 0, and both beans default to null, so callers must check
     * which bean is set.
     */
    data class BuyInfo(
        var buyType: Int = 0,
        var vipProductBean: VipProductBean? = null,
        var kbBean: KbBean? = null,
        var payMethod: Int = 0,
    )

    data class KbBean(
        var id: Int,
        var price: Int,
        var give: Int,
        var discountType: Int,
        var number: Int,
    )

    override fun getApi(): String {
        return ""
    }

    fun getVipProduct(): List<VipProductBean> {
        val list = mutableListOf<VipProductBean>()

        list.add(VipProductBean(1, "连续包月", 100, 10, 1))
        list.add(VipProductBean(2, "连续包年", 200, 20, 2))
        list.add(VipProductBean(3, "永久会员", 300, 30, 0))
        list.add(VipProductBean(4, "半年会员", 100, 10, 0))
        list.add(VipProductBean(5, "季度会员", 100, 10, 0))
        return list
    }

    fun getKbData(): List<KbBean> {
        val list = mutableListOf<KbBean>()
        // Every entry has id 1, price 10 and give 2000, differing only in discountType and number,
        // so id cannot tell entries apart.
        list.add(KbBean(1, 10, 2000, 1, 200))
        list.add(KbBean(1, 10, 2000, 1, 300))
        list.add(KbBean(1, 10, 2000, 0, 400))
        list.add(KbBean(1, 10, 2000, 0, 400))
        list.add(KbBean(1, 10, 2000, 0, 400))
        list.add(KbBean(1, 10, 2000, 0, 400))
        return list
    }
}
