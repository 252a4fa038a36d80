package com.melsatra.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView with header views above the adapter's items. The adapter set on it is shown after
 * the headers, which span the full width of a grid.
 */
class WrapRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val headers = HeaderAdapter()

    /** Inflates the layout as a new header below the ones already added and returns it. */
    fun addHeaderView(@LayoutRes id: Int): View {
        val view = LayoutInflater.from(context).inflate(id, this, false)
        headers.views.add(view)
        headers.notifyItemInserted(headers.views.size - 1)
        return view
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter?.let { ConcatAdapter(headers, it) })
        spanHeaders()
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        super.setLayoutManager(layout)
        spanHeaders()
    }

    private fun spanHeaders() {
        val grid = layoutManager as? GridLayoutManager ?: return
        val lookup = grid.spanSizeLookup
        if (lookup is HeaderSpan) return
        grid.spanSizeLookup = HeaderSpan(grid, lookup)
    }

    private inner class HeaderSpan(
        private val grid: GridLayoutManager,
        private val items: GridLayoutManager.SpanSizeLookup
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val count = headers.views.size
            return if (position < count) grid.spanCount else items.getSpanSize(position - count)
        }
    }

    private class HeaderAdapter : Adapter<ViewHolder>() {
        val views = mutableListOf<View>()

        override fun getItemViewType(position: Int) = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(views[viewType]) {}.apply { setIsRecyclable(false) }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

        override fun getItemCount() = views.size
    }
}
