/*
 * Builds a popup that lists text items in a RecyclerView drawn on an arrow-shaped white
 * background. The Builder owns a MenuAdapter and registers itself as that adapter's item click
 * listener. The setList overloads turn string resource ids or plain strings into one list for the
 * adapter. On a click, the Builder dismisses the popup first if autoDismiss is on, then passes the
 * popup, the position and the adapter item to the OnListener. MenuAdapter builds each row as a
 * bare TextView in code, with no layout file.
 */
package com.melsatra.playlet.ui.popup

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melsatra.base.BaseAdapter
import com.melsatra.base.BasePopupWindow
import com.melsatra.base.action.AnimAction
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter
import com.melsatra.playlet.other.ArrowDrawable

class ListPopup {

    class Builder(context: Context) : BasePopupWindow.Builder<Builder?>(context),
        BaseAdapter.OnItemClickListener {

        /** 列表适配器  */
        private val adapter: MenuAdapter

        /** 监听器  */
        private var listener: OnListener<Any>? = null

        /** 是否自动关闭  */
        private var autoDismiss = true

        /**
         * The RecyclerView becomes the content view before the adapter is attached. The adapter is
         * built with the builder's own context property, not with the constructor argument.
         */
        init {
            val recyclerView = RecyclerView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            setContentView(recyclerView)

            adapter = MenuAdapter(this.context)
            adapter.setOnItemClickListener(this)
            recyclerView.adapter = adapter

            // The arrow background is applied to the RecyclerView itself: the arrow is on the top
            // edge and centred, with a 10dp shadow and a white fill.
            ArrowDrawable.Builder(context)
                .setArrowOrientation(Gravity.TOP)
                .setArrowGravity(Gravity.CENTER)
                .setShadowSize(context.resources.getDimension(R.dimen.dp_10).toInt())
                .setBackgroundColor(getColor(R.color.white))
                .apply(recyclerView)
        }

        /**
         * Only CENTER and CENTER_VERTICAL switch to the scale animation. Any other gravity keeps
         * whatever animation style was already set. The style is set before super.setGravity runs.
         */
        override fun setGravity(gravity: Int): Builder {
            // 居中显示时使用缩放动画
            if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_VERTICAL) {
                setAnimStyle(AnimAction.ANIM_SCALE)
            }
            super.setGravity(gravity)
            return this
        }

        /**
         * 设置列表数据
         */
        fun setList(vararg ids: Int): Builder {
            // Each resource id is resolved with getString. The !! throws if a lookup returns null.
            // For example, setList(R.string.a, R.string.b) gives a two-element list in argument
            // order.
            val data = ArrayList<Any>(ids.size)
            for (id in ids) {
                data.add(getString(id)!!)
            }
            setList(data)
            return this
        }

        /**
         * 设置列表数据
         */
        fun setList(vararg data: String): Builder {
            // The spread copies the varargs into a new mutable list typed as Any, so this overload
            // and the resource-id overload end up in the same setList(MutableList).
            setList(mutableListOf<Any>(*data))
            return this
        }

        /**
         * 设置列表数据
         */
        fun setList(data: MutableList<Any>): Builder {
            // Items can be of any type, because each row shows its item's toString().
            adapter.setData(data)
            return this
        }

        /**
         * 点击 Item 是否自动关闭弹窗
         */
        fun setAutoDismiss(dismiss: Boolean): Builder {
            autoDismiss = dismiss
            return this
        }

        /**
         * 设置点击监听器
         */
        fun setListener(listener: OnListener<*>?): Builder {
            // This is an unchecked cast, so the listener's T must match the type of the items
            // given to setList. The String and resource-id overloads both store Strings. A
            // mismatch only fails when onSelected receives the item.
            this.listener = listener as OnListener<Any>?
            return this
        }

        override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
            // Dismissal happens before the callback, so the listener runs after the popup has
            // already been asked to close.
            if (autoDismiss) {
                dismiss()
            }
            if (listener != null) {
                listener!!.onSelected(
                    popupWindow,
                    position,
                    adapter.getItem(position)
                )
            }
        }
    }

    /**
     * Adapter for the list rows. It has a single view type, and every row is the same ViewHolder.
     */
    internal class MenuAdapter(context: Context) : AppAdapter<Any>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder()
        }

        /**
         * The item view is a TextView created in code. The lazy property only casts that same
         * itemView back to TextView.
         */
        internal inner class ViewHolder : AppViewHolder(TextView(context)) {
            private val textView: TextView by lazy {
                itemView as TextView
            }

            init {
                // getDimension already returns pixels for sp_16, so the size is set in
                // COMPLEX_UNIT_PX to avoid scaling it twice.
                textView.setTextColor(getColor(R.color.black50))
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.sp_16)
                )
            }

            override fun onBindView(position: Int) {
                textView.text = getItem(position).toString()
                // Every row gets 12dp start and end padding and 10dp bottom padding. Only position
                // 0 also gets 12dp top padding, so the list starts with a 12dp gap and rows sit
                // 10dp apart. The padding is set on every bind because holders are recycled, and a
                // holder that once showed position 0 must lose its top padding.
                textView.setPaddingRelative(
                    context.resources.getDimension(R.dimen.dp_12).toInt(),
                    if (position == 0) context.resources.getDimension(R.dimen.dp_12)
                        .toInt() else 0,
                    context.resources.getDimension(R.dimen.dp_12).toInt(),
                    context.resources.getDimension(R.dimen.dp_10).toInt()
                )
            }
        }

    }

    /**
     * 选择监听器
     */
    interface OnListener<T> {

        /**
         * 选择回调
         *
         * @param position      选中的位置
         * @param data          选中的数据
         */
        fun onSelected(popupWindow: BasePopupWindow?, position: Int, data: T)
    }
}
