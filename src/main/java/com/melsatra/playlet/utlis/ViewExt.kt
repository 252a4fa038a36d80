package com.melsatra.playlet.utlis

import android.graphics.Paint
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.inSpans
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** GONE when gone, else VISIBLE; a null view is left alone. */
fun View?.setGone(gone: Boolean) {
    this?.visibility = if (gone) View.GONE else View.VISIBLE
}

@JvmName("setGoneOf")
fun setGone(view: View?, gone: Boolean) = view.setGone(gone)

fun View?.setVisible(visible: Boolean) = setGone(!visible)

var View?.isGone: Boolean
    get() = this?.visibility == View.GONE
    @JvmName("assignGone") set(value) = setGone(value)

var View?.isVisible: Boolean
    get() = this?.visibility == View.VISIBLE
    @JvmName("assignVisible") set(value) = setGone(!value)

/** A click listener that ignores taps coming quicker than OnViewSingleTapClickListener allows. */
fun View?.setOnSingleTapListener(listener: (View) -> Unit) {
    this?.setOnClickListener(OnViewSingleTapClickListener({ listener(it) }))
}

fun TextView.setHasStrikeThrough(strikeThrough: Boolean) {
    paintFlags = if (strikeThrough) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

/** The text after each change, while the flow is collected. */
fun TextView.afterTextChangedFlow(): Flow<CharSequence?> = callbackFlow {
    val watcher = doAfterTextChanged { trySend(it) }
    awaitClose { removeTextChangedListener(watcher) }
}

/** Appends text as a link in outsideColor (underlined or not) that runs onClick when tapped. */
fun SpannableStringBuilder.appendLinker(
    text: String,
    outsideColor: Int,
    underline: Boolean = true,
    onClick: () -> Unit
): SpannableStringBuilder = inSpans(object : ClickableSpan() {
    override fun onClick(widget: View) = onClick()

    override fun updateDrawState(ds: TextPaint) {
        ds.color = outsideColor
        ds.isUnderlineText = underline
    }
}) { append(text) }

/**
 * A linear list in the given orientation; needAutoClear recycles its item views when the list is detached,
 * isHorizontalFlowLayout lays the items out in rows that wrap, like tags.
 */
fun RecyclerView.applyLinearLayoutManager(
    orientation: Int,
    hasFixedSize: Boolean = false,
    needAutoClear: Boolean = false,
    isHorizontalFlowLayout: Boolean = false
) {
    setHasFixedSize(hasFixedSize)
    layoutManager = if (isHorizontalFlowLayout) FlowLayoutManager()
    else LinearLayoutManager(context, orientation, false).apply { recycleChildrenOnDetach = needAutoClear }
}

/** A grid of spanCount columns; includeEdge spaces the items evenly, the outer edges included. */
fun RecyclerView.applyGridLayoutManager(spanCount: Int, hasFixedSize: Boolean = false, includeEdge: Boolean = false) {
    setHasFixedSize(hasFixedSize)
    layoutManager = GridLayoutManager(context, spanCount)
    if (includeEdge) {
        val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GRID_SPACING_DP, resources.displayMetrics).toInt()
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val column = position % spanCount
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                outRect.top = if (position < spanCount) spacing else 0
                outRect.bottom = spacing
            }
        })
    }
}

private const val GRID_SPACING_DP = 10f

/** Lays its items out left to right, starting a new row where the next one doesn't fit. */
private class FlowLayoutManager : RecyclerView.LayoutManager() {
    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (position in 0 until itemCount) {
            val child = recycler.getViewForPosition(position)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin
            val h = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin
            if (x > paddingLeft && x + w > width - paddingRight) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            layoutDecoratedWithMargins(child, x, y, x + w, y + h)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
    }
}
