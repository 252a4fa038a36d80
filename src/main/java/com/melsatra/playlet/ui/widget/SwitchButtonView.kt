/*
 * An image-based on/off switch. A tap flips the stored state, swaps between the open and closed
 * icons, then passes the new state to the registered callback. setChecked changes the state and
 * icon without calling the callback, and isChecked reads the stored state.
 */
package com.melsatra.playlet.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.melsatra.playlet.R
import com.melsatra.playlet.utlis.image.load
import com.melsatra.playlet.utlis.setOnSingleTapListener

class SwitchButtonView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?= null,
    defStyle: Int=0,
) : LinearLayout(context, attributeSet, defStyle) {

   private var ivSwitch:ImageView?=null

    private var mChecked=false

    private var checkedCallBack:(Boolean)->Unit={ }

    init {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.view_switch_button, null, false)
        ivSwitch = layout.findViewById(R.id.ivSwitch)

        val layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(layout, layoutParams)

        initView()
    }

    private fun initView(){
        ivSwitch?.setOnSingleTapListener {
            // The state is flipped first so that the icon and the callback both see the new value;
            // for example, false becomes true and the open icon loads.
            mChecked=!mChecked
            if (mChecked){
                ivSwitch?.load(R.mipmap.icon_switch_open)
            }else{
                ivSwitch?.load(R.mipmap.icon_switch_close)
            }
            checkedCallBack(mChecked)
        }
    }

    /**
     * Does not fire checkedCallBack, so setting the state from code never feeds back into the
     * listener.
     */
    fun setChecked(checked:Boolean){
        mChecked=checked
        if (checked){
            ivSwitch?.load(R.mipmap.icon_switch_open)
        }else{
            ivSwitch?.load(R.mipmap.icon_switch_close)
        }
    }

    fun isChecked():Boolean{
        return mChecked
    }

    fun setCheckedCallBack(callBack:(Boolean)->Unit){
        checkedCallBack=callBack
    }
}
