/*
 * Builds a bottom-anchored hint dialog from dialog_hint whose content text, title text, title icon
 * and top image are set through chained setters. Each setter stores its value and writes it
 * straight to the inflated view, and the single button only dismisses.
 */
package com.melsatra.playlet.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.melsatra.base.BaseDialog
import com.melsatra.base.action.AnimAction
import com.melsatra.playlet.R
import com.melsatra.playlet.utlis.AppUtils
import com.melsatra.playlet.utlis.image.loadImage
import com.melsatra.playlet.utlis.setOnSingleTapListener

class HintDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val bg: View? by lazy { findViewById(R.id.bg) }
        private val tvTitle: TextView? by lazy { findViewById(R.id.tvTitle) }
        private val tvContent: TextView? by lazy { findViewById(R.id.tvContent) }
        private val tvButton: TextView? by lazy { findViewById(R.id.tvButton) }
        private val iv: ImageView? by lazy { findViewById(R.id.iv) }
        private var mContent: String? = null
        private var mTitleText: String? = null
        private var mTopImg: Int = R.mipmap.icon_dialog_hint
        private var mTitleImg: Int = 0
        private var mTipType: Int = 1

        init {
            setContentView(R.layout.dialog_hint)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            setGravity(Gravity.BOTTOM)
            tvButton?.setOnSingleTapListener {
                dismiss()
            }
        }


        /**
         * The layout is set in init, so setters on a new builder update the views at once; a null
         * content shows empty text.
         */
        fun setContent(content: String?): Builder {
            mContent = content
            tvContent?.text = mContent
            return this
        }


        fun setTopImg(topImg: Int): Builder {
            mTopImg = topImg
            iv?.loadImage(mTopImg)
            return this
        }


        fun setTitleImg(titleImg: Int): Builder {
            mTitleImg = titleImg
            // The id must name an existing drawable; getDrawable throws for an unknown id such as
            // 0.
            val drawable = ContextCompat.getDrawable(context, mTitleImg)
            // setCompoundDrawables uses the drawable's own bounds, so without setting them to its
            // intrinsic size the icon would draw with empty bounds.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tvTitle?.apply {
                // Only the left slot is filled; any top, right or bottom drawables are cleared.
                setCompoundDrawables(drawable, null, null, null)
                compoundDrawablePadding = AppUtils.getPx(2).toInt()
            }
            return this
        }

        fun setTitleText(title: String?): Builder {
            mTitleText = title
            tvTitle?.text = mTitleText
            return this
        }
    }
}
