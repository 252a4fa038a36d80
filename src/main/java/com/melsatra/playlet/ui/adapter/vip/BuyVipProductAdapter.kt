/*
 * Lists VipApi.VipProductBean offers with a name, a price and a struck-through discount value,
 * plus a badge whose image and label depend on discountType, and highlights one chosen row. The
 * adapter acts as its own item-click listener, so taps reach onItemClick. onItemClick replaces the
 * selection in selectSet, stores the item in selectData and refreshes every row.
 * BuyVipProductViewHolder reads selectSet on each bind to choose the row background. selectSet is
 * public, so code outside the adapter can read or change it, and rows show such changes only after
 * a refresh like notifyDataSetChanged.
 */
package com.melsatra.playlet.ui.adapter.vip

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.melsatra.base.BaseAdapter
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter
import com.melsatra.playlet.http.api.vip.VipApi
import com.melsatra.playlet.utlis.setGone
import com.melsatra.playlet.utlis.setHasStrikeThrough

class BuyVipProductAdapter(mContext: Context) :  AppAdapter<VipApi.VipProductBean>(mContext),
    BaseAdapter.OnItemClickListener  {

    /**
     * Maps an adapter position to its item. Binding checks only whether a position is a key.
     */
    val  selectSet  = HashMap<Int, Any>()
    var  selectData: VipApi.VipProductBean? = null

    init {
        setOnItemClickListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return BuyVipProductViewHolder()
    }

    inner class BuyVipProductViewHolder : AppViewHolder(R.layout.item_buy_vip_product) {

        private val tvTitle by lazy { findViewById<TextView>(R.id.tvTitle) }
        private val tvPrice by lazy { findViewById<TextView>(R.id.tvPrice) }
        private val tvDiscount by lazy { findViewById<TextView>(R.id.tvDiscount) }

        private val mRoot by lazy { findViewById<ConstraintLayout>(R.id.mRoot) }
        /**
         * Badge view whose background image is swapped according to discountType.
         */
        private val view by lazy { findViewById<View>(R.id.viewRecommend) }
        private val tvRecommend by lazy { findViewById<TextView>(R.id.tvRecommend) }
        private val group by lazy { findViewById<Group>(R.id.group) }

        override fun onBindView(position: Int) {
            tvTitle?.text = getItem(position).name
            tvPrice?.text = getItem(position).price.toString()
            tvDiscount?.text = getItem(position).discount.toString()

            // The strike-through is applied on every bind, so the discount value always shows
            // crossed out, whatever discountType is.
            tvDiscount?.setHasStrikeThrough(true)

            // A discountType of 0 passes true to setGone, so the views in group are dropped for
            // that row.
            group?.setGone(getItem(position).discountType == 0)

            // Types 1 and 2 each set their own badge image and label text. Type 0 matches no
            // branch and needs none, because the group is already gone.
            when (getItem(position).discountType) {
                1 -> {
                    view?.background = getDrawable(R.mipmap.icon_vip_discounts)
                    tvRecommend?.text = "特惠"
                }
                2 -> {
                    view?.background = getDrawable(R.mipmap.icon_vip_recommend)
                    tvRecommend?.text = "推荐"
                }
            }

            // Selection is looked up by position, so a row shows highlighted whenever its position
            // is a key in selectSet.
            mRoot?.background = if (selectSet.containsKey(position)) {
                getDrawable(R.drawable.shape_bg_buyvip_product_isselect)
            } else {
                getDrawable(R.drawable.shape_bg_buyvip_product_noselect)
            }

        }
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
        // A repeat tap on the selected row changes nothing. A tap on another row clears the set
        // first, so clicks alone keep at most one position selected. For example, with 0 selected,
        // tapping 3 leaves the set as {3}.
        if(!selectSet.containsKey(position)){
            selectSet.clear()
            selectSet[position] = getItem(position)
            selectData = getItem(position)
            notifyDataSetChanged()
        }
    }

    // Marks the item as selected without clearing earlier selections
    fun setSelect(position: Int) {
        // selectData always points at the last position passed here, even when selectSet holds
        // several keys.
        selectSet[position] = getItem(position)
        selectData = getItem(position)
        notifyDataSetChanged()
    }
}
