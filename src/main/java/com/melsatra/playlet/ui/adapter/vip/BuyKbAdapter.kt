/*
 * Lists VipApi.KbBean items with their price, number and give values, and tracks one chosen row
 * that callers read from selectData. The adapter registers itself as its own item-click listener,
 * so taps arrive at onItemClick. onItemClick updates selectSet and selectData and then calls
 * notifyDataSetChanged. Each rebind in KbViewHolder checks selectSet to choose the selected or
 * unselected background, so the highlight follows whatever the set holds. setSelect writes the
 * same state directly when a selection is made from code.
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

class BuyKbAdapter (mContext: Context): AppAdapter<VipApi.KbBean>(mContext),
    BaseAdapter.OnItemClickListener {

    /**
     * Keys are adapter positions. Binding only checks whether a position is a key and never reads
     * the stored item.
     */
    private val selectSet  = HashMap<Int, Any>()
    var  selectData: VipApi.KbBean? = null

    init {
        setOnItemClickListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return KbViewHolder()
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
        // Tapping the row already in the set does nothing, so a tap never deselects. With 2
        // selected, tapping 5 leaves the set as {5}, and the full refresh redraws both rows.
        if(!selectSet.containsKey(position)){
            selectSet.clear()
            selectSet[position] = getItem(position)
            selectData = getItem(position)
            notifyDataSetChanged()
        }
    }

    // Marks the item as selected without clearing earlier selections
    fun setSelect(position: Int) {
        selectSet[position] = getItem(position)
        selectData = getItem(position)
        notifyDataSetChanged()
    }

    inner class KbViewHolder : AppViewHolder(R.layout.item_buy_kb){

        private val mRoot by lazy { findViewById<ConstraintLayout>(R.id.mRoot) }
        private val tvPrice by lazy { findViewById<TextView>(R.id.tvPrice) }
        private val tvNumber by lazy { findViewById<TextView>(R.id.tvNumber) }
        private val tvGive by lazy { findViewById<TextView>(R.id.tvGive) }
        private val group by lazy { findViewById<Group>(R.id.group)}

        override fun onBindView(position: Int) {
            tvPrice?.text = getItem(position).price.toString()
            tvNumber?.text = getItem(position).number.toString()
            tvGive?.text = getItem(position).give.toString()

            // A discountType of 0 passes true to setGone, so the views in group drop out for that
            // row.
            group?.setGone(getItem(position).discountType == 0)

            // The background is chosen again on every bind, so a recycled holder loses any
            // highlight left over from an earlier position.
            mRoot?.background = if (selectSet.containsKey(position)) {
                getDrawable(R.drawable.shape_bg_buyvip_product_isselect)
            } else {
                getDrawable(R.drawable.shape_bg_buyvip_product_noselect)
            }

        }
    }
}
