package com.melsatra.widget.layout

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The ViewPager that pages sit in inside scrolling parents (app bars, nested scroll views).
 */
class NestedViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs)
