/*
 * Shows one line of text in a floating overlay window centred on the screen, but only while
 * NTAdSDK.isAdTest is on, and removes it again. showText first calls hidText, then keeps the new
 * view in textView so the next call can remove it. The overlay window type needs the
 * draw-over-apps permission, which hasFloatWindowPermission checks and gotoFloatWindowSet lets the
 * user grant from system settings.
 */
package com.valmevik.ntadsdk.utils

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.valmevik.ntadsdk.NTAdSDK
import com.valmevik.ntadsdk.R

object AdTestUtils {
    /**
     * The overlay last added by showText, read by hidText to find the view to remove.
     */
    private var textView: TextView? = null

    /**
     * 显示测试用的文案
     */
    fun showText(string: String) {
        if (NTAdSDK.isAdTest) {
            // Removes the previous overlay before adding a new one, so repeated calls replace the
            // text instead of stacking windows.
            hidText()
            val manager = NTAdSDK.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val params = WindowManager.LayoutParams()
            //设置window type
            params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
            //设置图片格式，效果为背景透明
            params.format = PixelFormat.TRANSLUCENT
            //设置Window flag
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            val view = TextView(NTAdSDK.getAppContext())
            view.text = string
            view.setTextColor(NTAdSDK.getAppContext().resources.getColor(R.color.anythink_black_66))
            view.textSize = 15f
            // Selected state, single line, MARQUEE ellipsize and a repeat limit of -1 together
            // make long text scroll endlessly instead of being cut off.
            view.isSelected = true
            view.setSingleLine()
            view.ellipsize = TextUtils.TruncateAt.MARQUEE
            view.canScrollHorizontally(1)
            view.marqueeRepeatLimit = -1
            textView = view
            manager.addView(view, params)
        }

    }

    /**
     * 隐藏显示的文案
     */
    fun hidText() {
        // isAttachedToWindow needs API 19, so below that nothing is removed.
        if (NTAdSDK.isAdTest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val manager = NTAdSDK.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            if (textView != null && textView!!.isAttachedToWindow) {
                if (textView != null) {
                    manager.removeView(textView)
                }
            }
        }
    }

    /**
     * 是否有悬浮窗权限
     */
    fun hasFloatWindowPermission(context: Context): Boolean {
        // There is no runtime overlay check before API 23, so true is returned there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else true
    }

    /**
     * 显示悬浮窗设置界面
     */
    fun gotoFloatWindowSet(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent()
            intent.action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION
            context.startActivity(intent)
        }
    }
}
